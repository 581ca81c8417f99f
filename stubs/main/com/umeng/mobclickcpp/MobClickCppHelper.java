package com.umeng.mobclickcpp;

import android.content.Context;

/** Stand-in for Umeng's analytics bridge to native code: sends nothing. */
public final class MobClickCppHelper {
	public static void init(Context context) {
	}
}
