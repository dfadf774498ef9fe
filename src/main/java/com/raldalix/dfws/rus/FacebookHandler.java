/*
 * Bridges the Facebook Android SDK to a Unity game. The constructor does all the setup: it
 * initializes the SDK, registers a login callback and starts token and profile trackers. Login
 * outcomes go to the Unity object "_GameRoot", either as OnLoginSDK with a "name;userId;token"
 * string or as OnLoginSDKFail with an empty string. Login results reach the callback only if the
 * activity forwards its activity results to the CallbackManager returned by GetLoginCallbackMgr.
 * onDestroy stops both trackers.
 */
package com.raldalix.dfws.rus;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.LoggingBehavior;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.unity3d.player.UnityPlayer;

import java.math.BigDecimal;
import java.util.Currency;

import org.json.JSONObject;

public class FacebookHandler {

	private CallbackManager callbackMgr;
	private AccessTokenTracker accessTokenTracker;
    private ProfileTracker profileTracker;

	/**
	 * Static fields, so the handler and its activity live as long as the class does.
	 */
	private static MainActivity mActivity = null;
	private static FacebookHandler mHandler = null;

	public FacebookHandler(MainActivity activity) {

		mActivity = activity;
		InitSdk();
	}

	/**
	 * Lazy singleton with no synchronization. After the first call, the activity argument is
	 * ignored.
	 */
	public static FacebookHandler getInstance(MainActivity activity) {
		if( null == mHandler ) {
			mHandler = new FacebookHandler( activity );
		}
		return mHandler;
	}

	private void InitSdk() {

		// SDK initialization must come before the logger, login and tracker calls below.
		FacebookSdk.sdkInitialize(mActivity.getApplicationContext());
		AppEventsLogger.activateApp(mActivity);

		callbackMgr = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackMgr,
			new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {
					// Reads the SDK's current token and profile rather than loginResult. The
					// profile can still be null at this point, which yields a string starting with
					// ";".
					UnityPlayer.UnitySendMessage("_GameRoot", "OnLoginSDK", GetLoginInfo(AccessToken.getCurrentAccessToken(), Profile.getCurrentProfile()));
				}

				@Override
				public void onCancel() {
					UnityPlayer.UnitySendMessage("_GameRoot", "OnLoginSDKFail", "");
				}

				@Override
				public void onError(FacebookException exception) {
					UnityPlayer.UnitySendMessage("_GameRoot", "OnLoginSDKFail", "");
				}
			});

		accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken,
                    AccessToken currentAccessToken) {
                // On every token change, this asks the Graph API for the six listed fields of the
                // token's user and rebuilds the current Profile from the reply. A null reply
                // object clears the profile.
                AccessToken.setCurrentAccessToken(currentAccessToken);
				GraphRequest request = GraphRequest.newMeRequest(
					currentAccessToken,
					new GraphRequest.GraphJSONObjectCallback() {
						@Override
						public void onCompleted(	JSONObject newObject,
													GraphResponse response) {
							if (newObject == null) {
								Profile.setCurrentProfile(null);
							} else {
								String id = newObject.optString("id");
								if (id != null) {
									String link = newObject.optString("link");
									Profile.setCurrentProfile(new Profile(
											id,
											newObject.optString("first_name"),
											newObject.optString("middle_name"),
											newObject.optString("last_name"),
											newObject.optString("name"),
											link != null ? Uri.parse(link) : null
											));
								}
							}
						}
					});
				Bundle parameters = new Bundle();                
				parameters.putString("fields", "id,first_name,middle_name,last_name,name,link");
				request.setParameters(parameters);
				FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS);
				request.executeAsync();
            }
        };

        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) {
                Profile.setCurrentProfile(newProfile);
            }
        };

		// Runs on the UI thread and loads the profile for a token cached from an earlier session,
		// so that AutoLogin can include the user's name.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS);
				Profile.fetchProfileForCurrentAccessToken();
			}
		});

		AppLinkData.fetchDeferredAppLinkData(mActivity.getApplicationContext(),
			new AppLinkData.CompletionHandler() {
				@Override
				public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
				}
			});
	}

	/**
	 * Builds "first+last;userId;token" with no separator between the two names. For example,
	 * "Ann", "Lee", "42" and "T" give "AnnLee;42;T". With no profile the result is ";42;T", and
	 * with neither profile nor token it is ";;".
	 */
	private String GetLoginInfo(AccessToken accessToken, Profile curProfile) {

		String ret = "";
		if( null != curProfile ) {
			ret += (curProfile.getFirstName() + curProfile.getLastName() + ";");
		} else {
			ret += ";";
			Log.d("FacebookHandler", "curProfile get nil");
		}

		if( null != accessToken ) {
			ret += (accessToken.getUserId() + ";" + accessToken.getToken());
		} else {
			ret += ";";
			Log.d("FacebookHandler", "accessToken get nil");
		}
		return ret;
	}

	public void DoLogin() {

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});

		// Any existing token is cleared first, so the user is always asked to log in again. The
		// result arrives through the callback registered in InitSdk.
		AccessToken currAccessToken = AccessToken.getCurrentAccessToken();
		if( null != currAccessToken ) {
			// Clean Cached Info
			Logout();
		}
		LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);
		LoginManager.getInstance().logInWithReadPermissions(mActivity, null);
	}

	/**
	 * Answers at once from the cached token, with no network request.
	 */
	public void AutoLogin() {

		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if( null != accessToken ) {
			UnityPlayer.UnitySendMessage("_GameRoot",
				"OnLoginSDK",
				GetLoginInfo(accessToken, Profile.getCurrentProfile()));
		} else {
			UnityPlayer.UnitySendMessage("_GameRoot",
				"OnLoginSDKFail",
				"");
		}
	}

	/**
	 * Same flow as DoLogin, and it also goes through the Facebook LoginManager.
	 */
	public void VKLogin() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});

		AccessToken currAccessToken = AccessToken.getCurrentAccessToken();
		if( null != currAccessToken ) {
			// Clean Cached Info
			Logout();
		}
		LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);
		LoginManager.getInstance().logInWithReadPermissions(mActivity, null);
	}

	/**
	 * Same as AutoLogin: it reports from the cached Facebook token.
	 */
	public void VKAutoLogin() {

		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if( null != accessToken ) {
			UnityPlayer.UnitySendMessage("_GameRoot",
				"OnLoginSDK",
				GetLoginInfo(accessToken, Profile.getCurrentProfile()));
		} else {
			UnityPlayer.UnitySendMessage("_GameRoot",
				"OnLoginSDKFail",
				"");
		}
	}

	public CallbackManager GetLoginCallbackMgr() {
		return callbackMgr;
	}

	/**
	 * A null price fails when it is unboxed. Currency.getInstance throws IllegalArgumentException
	 * for a code that is not ISO 4217.
	 */
	public void LogPurchase( Double price, String currencyStr ) {
		AppEventsLogger logger = AppEventsLogger.newLogger(mActivity);
		logger.logPurchase(BigDecimal.valueOf(price), Currency.getInstance(currencyStr));
	}

	public void Logout() {
		LoginManager.getInstance().logOut();
	}

	/**
	 * Stops both trackers. Without this, they stay registered after the activity is gone.
	 */
	public void onDestroy( ) {
		accessTokenTracker.stopTracking();
        profileTracker.stopTracking();
	}
}
