// Stand-in for Facebook's SDK.
package com.facebook.applinks;

import android.content.Context;

public class AppLinkData {

	public interface CompletionHandler {
		void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
	}

	public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
		// Answers null at once without fetching.
		completionHandler.onDeferredAppLinkDataFetched(null);
	}
}
