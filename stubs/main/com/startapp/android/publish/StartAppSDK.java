package com.startapp.android.publish;

import android.content.Context;

/** Stand-in for the StartApp ad SDK's set-up: contacts no ad server. */
public final class StartAppSDK {
	public static void init(Context context, String appId, boolean returnAds) {
	}
}
