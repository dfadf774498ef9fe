// Stand-in for Facebook's SDK.
package com.facebook;

import android.os.Bundle;

public class AccessToken {

	private static AccessToken current;
	final Bundle user;

	public AccessToken(Bundle user) {
		this.user = user;
	}

	public String getUserId() {
		return user.getString("id");
	}

	public String getToken() {
		return user.getString("access_token");
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	/**
	 * Keeps the token only in memory, unlike the SDK, which caches it.
	 */
	public static void setCurrentAccessToken(AccessToken accessToken) {
		AccessToken old = current;
		if (old == accessToken) {
			return;
		}
		current = accessToken;
		for (AccessTokenTracker tracker : AccessTokenTracker.tracking) {
			tracker.onCurrentAccessTokenChanged(old, accessToken);
		}
	}
}
