// Stand-in for Facebook's SDK.
package com.facebook.login;

public enum LoginBehavior {
	WEB_ONLY
}
