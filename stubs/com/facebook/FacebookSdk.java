// Stand-in for Facebook's SDK.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

	/**
	 * Does nothing, unlike the real SDK.
	 */
	public static void sdkInitialize(Context applicationContext) {
	}

	public static void addLoggingBehavior(LoggingBehavior behavior) {
	}
}
