/*
 * Robolectric tests that drive FacebookHandler through a real MainActivity and the SDK stubs. Each
 * test answers the login dialog by hand and reads what reaches the game from the "Unity" log tag.
 * Every test starts from a fresh handler singleton and ends logged out.
 */
package com.raldalix.dfws.rus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FacebookHandlerTest {

	/**
	 * Worked from logInAnnLee's extras: first and last name are joined with nothing between them
	 * ("Ann" + "Lee" = "AnnLee"), then the id 42 and the token abc follow, separated by
	 * semicolons.
	 */
	private static final String LOGGED_IN = "_GameRoot.OnLoginSDK(AnnLee;42;abc)";
	private static final String FAILED = "_GameRoot.OnLoginSDKFail()";

	private ActivityController<MainActivity> controller;
	private FacebookHandler handler;

	@Before
	public void setUp() throws Exception {
		// Clearing the static singleton lets the activity built next create its own handler.
		Field instance = FacebookHandler.class.getDeclaredField("mHandler");
		instance.setAccessible(true);
		instance.set(null, null);
		// setup() runs MainActivity.onCreate, which creates the handler bound to this activity.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Null is passed because onCreate has already made the instance, so this call returns that
		// same handler.
		handler = FacebookHandler.getInstance(null);
	}

	@After
	public void tearDown() {
		// Logging out clears the static session the stubs keep, so no login carries over.
		handler.Logout();
		handler.onDestroy();
	}

	private void answerLogin(int resultCode, Intent result) {
		ShadowActivity activity = shadowOf(controller.get());
		// This takes the intent LoginManager started, so each login step needs exactly one answer.
		Intent dialog = activity.getNextStartedActivityForResult().intent;
		assertEquals("WEB_ONLY", dialog.getStringExtra("login_behavior"));
		// The result goes back through MainActivity.onActivityResult with the stored request code.
		activity.receiveResult(dialog, resultCode, result);
	}

	private void logInAnnLee() {
		handler.DoLogin();
		// The stub LoginManager turns these extras into the token's data, and the profile and /me
		// fields are read from it.
		answerLogin(Activity.RESULT_OK, new Intent().putExtra("id", "42").putExtra("access_token", "abc")
			.putExtra("first_name", "Ann").putExtra("last_name", "Lee"));
	}

	private static String lastToGame() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
		// The last message logged under this tag is the latest one sent to the game.
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void loginSendsNameUserAndToken() {
		logInAnnLee();
		assertEquals(LOGGED_IN, lastToGame());
	}

	@Test
	public void cancelledOrTokenlessLoginFailsAfterClearingSession() {
		logInAnnLee();
		// VKLogin must also open a WEB_ONLY login dialog, which answerLogin asserts.
		handler.VKLogin();
		answerLogin(Activity.RESULT_CANCELED, null);
		assertEquals(FAILED, lastToGame());
		// AutoLogin fails here, which shows the earlier session was cleared before the cancelled
		// login.
		handler.AutoLogin();
		assertEquals(FAILED, lastToGame());

		handler.DoLogin();
		// An id with no access_token makes the stub LoginManager report an error rather than a
		// success.
		answerLogin(Activity.RESULT_OK, new Intent().putExtra("id", "42"));
		assertEquals(FAILED, lastToGame());
	}

	@Test
	public void autoLoginReportsCachedSession() {
		handler.AutoLogin();
		assertEquals(FAILED, lastToGame());
		logInAnnLee();
		// VKAutoLogin reports the same cached session that AutoLogin would.
		handler.VKAutoLogin();
		assertEquals(LOGGED_IN, lastToGame());
	}

	@Test
	public void purchaseLogsAmountAndIsoCurrency() {
		handler.LogPurchase(4.99, "EUR");
		assertEquals("purchase 4.99 EUR", ShadowLog.getLogsForTag("AppEventsLogger").get(0).msg);
		// "XYZW" is not an ISO 4217 code, so converting it to a Currency is expected to fail.
		assertThrows(IllegalArgumentException.class, () -> handler.LogPurchase(1.0, "XYZW"));
	}

	@Test
	public void logoutEndsSession() {
		logInAnnLee();
		handler.Logout();
		handler.AutoLogin();
		assertEquals(FAILED, lastToGame());
	}

	@Test
	public void destroyedActivityStopsProfileFetch() {
		// After destroy, the name part of the message is empty while the id and token still
		// arrive.
		controller.pause().stop().destroy();
		logInAnnLee();
		assertEquals("_GameRoot.OnLoginSDK(;42;abc)", lastToGame());
	}
}
