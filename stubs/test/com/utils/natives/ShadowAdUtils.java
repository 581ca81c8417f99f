package com.utils.natives;

import com.utils.ads.AdUtils;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Stand-in for the game's native code behind AdUtils' native rate and quit: records each call. */
@Implements(AdUtils.class)
public class ShadowAdUtils extends ShadowActivity {
	public static final List<String> calls = new ArrayList<>();

	@Implementation
	protected static void rate(boolean rated) {
		calls.add("rate(" + rated + ")");
	}

	@Implementation
	protected static void quit() {
		calls.add("quit");
	}
}
