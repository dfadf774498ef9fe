// Stand-in for Facebook's SDK.
package com.facebook;

/**
 * Never called back here, unlike the SDK.
 */
public abstract class ProfileTracker {

	protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

	public void stopTracking() {
	}
}
