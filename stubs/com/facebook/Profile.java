// Stand-in for Facebook's SDK.
package com.facebook;

import android.net.Uri;

public class Profile {

	private static Profile current;
	private final String firstName;
	private final String lastName;

	public Profile(String id, String firstName, String middleName, String lastName, String name, Uri linkUri) {
		this.firstName = firstName;
		this.lastName = lastName;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public static Profile getCurrentProfile() {
		return current;
	}

	public static void setCurrentProfile(Profile profile) {
		current = profile;
	}

	/**
	 * Sets the profile at once from the token's bundle and notifies no tracker, unlike the SDK.
	 */
	public static void fetchProfileForCurrentAccessToken() {
		AccessToken token = AccessToken.getCurrentAccessToken();
		current = token == null ? null : new Profile(null, token.user.getString("first_name"), null, token.user.getString("last_name"), null, null);
	}
}
