// Stand-in for Facebook's SDK.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {

	public static void activateApp(Context context) {
	}

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	/**
	 * Only logs here; the SDK would record an event.
	 */
	public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
		Log.i("AppEventsLogger", "purchase " + purchaseAmount + " " + currency.getCurrencyCode());
	}
}
