package com.startapp.android.publish;

import android.content.Context;

/** Stand-in for a StartApp full-screen ad: counts the shows and loads it is asked for; nothing is fetched or shown. */
public class StartAppAd {
	public int shows, loads;
	public boolean paused;

	public StartAppAd(Context context) {
	}

	public void showAd() {
		shows++;
	}

	public void loadAd() {
		loads++;
	}

	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
	}
}
