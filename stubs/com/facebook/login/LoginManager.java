// Stand-in for Facebook's SDK.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.Collection;

public class LoginManager {

	private static final int LOGIN_REQUEST = 1;
	private static final LoginManager instance = new LoginManager();
	private FacebookCallback<LoginResult> callback;
	private LoginBehavior loginBehavior;

	public static LoginManager getInstance() {
		return instance;
	}

	/**
	 * Ignores callbackManager and keeps a single callback.
	 */
	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	public void setLoginBehavior(LoginBehavior loginBehavior) {
		this.loginBehavior = loginBehavior;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		// Ignores permissions and starts a bare intent that carries only the behaviour name.
		activity.startActivityForResult(new Intent("com.facebook.login.LOGIN").putExtra("login_behavior", loginBehavior.name()), LOGIN_REQUEST);
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != LOGIN_REQUEST) {
			return false;
		}
		// The result's extras become the token's data; the SDK does not work this way.
		Bundle user = data == null ? null : data.getExtras();
		if (resultCode != Activity.RESULT_OK) {
			callback.onCancel();
		} else if (user == null || user.getString("access_token") == null) {
			callback.onError(new FacebookException("no access token"));
		} else {
			AccessToken.setCurrentAccessToken(new AccessToken(user));
			callback.onSuccess(new LoginResult());
		}
		return true;
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
		Profile.setCurrentProfile(null);
	}
}
