/*
 * Robolectric tests of AdUtils, driven through AppActivity. Each test builds the activity afresh
 * and reads the ad objects it holds from private fields. It then triggers behaviour through the
 * static showAd and showOwnAds codes, draining the main looper so posted work has run. The stub ad
 * classes count shows, loads and lifecycle calls, and ShadowAdUtils records native rate and quit
 * calls. The log under the dashed tag counts ad requests, so the assertions read these counters
 * and the intents started.
 */
package com.utils.ads;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.utils.natives.ShadowAdUtils;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import rope.game.spider.man.fly.AppActivity;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {
	/**
	 * Market link for the app's own package; Robolectric starts any intent by default, so this
	 * link is what opens until webOnly is called.
	 */
	static final String MARKET = "market://details?id=rope.game.spider.man.fly";
	ActivityController<AppActivity> controller;
	AppActivity activity;
	AdView banner;
	InterstitialAd interstitial;
	StartAppAd startApp;

	@Before
	public void launch() {
		// The list is static and outlives each test, so it must be emptied before the activity is
		// built.
		ShadowAdUtils.calls.clear();
		// setup() drives the activity through create and resume, so initAds has already run and
		// the launch's interstitial request is already logged.
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
		// These names must match AdUtils' private fields; renaming a field breaks every test.
		banner = ReflectionHelpers.getField(activity, "adView");
		interstitial = ReflectionHelpers.getField(activity, "interstitial");
		startApp = ReflectionHelpers.getField(activity, "startAppAd");
	}

	/**
	 * Idling the main looper after the call makes any work showAd posts to the UI thread finish
	 * before the test asserts.
	 */
	static void run(int type) {
		AdUtils.showAd(type);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void own(int type, String value) {
		AdUtils.showOwnAds(type, value);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * ShadowLog keeps every line for the whole test, so counts include the request made at launch.
	 */
	static long logged(String message) {
		return ShadowLog.getLogsForTag("------------------------------").stream().filter(l -> l.msg.equals(message)).count();
	}

	String started() {
		// getNextStartedActivity removes the intent it returns, so each call sees the next one,
		// and null means nothing started since the last read.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getDataString();
	}

	/** Leaves no market app: only a browser for http links. */
	void webOnly() throws Exception {
		// With checkActivities on, starting an intent that no activity resolves throws, so market:
		// links fail; the browser below accepts only http VIEW intents, and the tests then expect
		// the http link.
		shadowOf(activity.getApplication()).checkActivities(true);
		ComponentName browser = new ComponentName("browser", "Browser");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
	}

	@Test
	public void launchShowsGameUnderLoadingBannerAndRequestsInterstitial() {
		// The content view's only child is the RelativeLayout from addBannerAds, with the game
		// view first and the banner drawn above it.
		RelativeLayout root = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(root.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertEquals(banner, root.getChildAt(1));
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The AdView stub keeps the last request, so non-null means loadAd was called.
		assertTrue(banner.request != null);
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
		// The interstitial stub loads as soon as it is asked, so this single request leaves an ad
		// ready for run(1).
		assertEquals(1, logged("onAdQuest"));
	}

	@Test
	public void codesHideAndShowBanner() {
		// Code -1 hides the banner and code 0 shows it again.
		run(-1);
		assertEquals(View.GONE, banner.getVisibility());
		run(0);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void interstitialShowsOnlyWhenLoaded() {
		// The first show uses the ad loaded at launch; the second finds none, so shows stays at 1,
		// and a count of 2 means these two calls added one request.
		run(1);
		assertEquals(1, interstitial.shows);
		run(1);
		assertEquals(1, interstitial.shows);
		assertEquals(2, logged("onAdQuest"));
	}

	@Test
	public void interstitialListenerRequestsAfterCloseAndLogsErrors() {
		// The stub never calls onAdClosed itself, so the test fires it to check that closing
		// brings the next request.
		interstitial.listener.onAdClosed();
		assertEquals(2, logged("onAdQuest"));
		// Codes 0 to 3 are AdRequest's error constants in order; code 4 matches none and is
		// expected to log the generic text.
		String[] names = {"INTERNAL_ERROR", "INVALID_REQUEST", "NETWORK_ERROR", "NO_FILL", "error"};
		for (int code = 0; code < names.length; code++) {
			interstitial.listener.onAdFailedToLoad(code);
			assertEquals(1, logged(names[code]));
		}
	}

	@Test
	public void quitDialog() {
		// Code 2 opens the quit dialog: positive quits through native code, neutral records a
		// rating and opens the market, negative only dismisses.
		run(2);
		click(BUTTON_POSITIVE);
		assertEquals(List.of("quit"), ShadowAdUtils.calls);
		run(2);
		click(BUTTON_NEUTRAL);
		assertEquals(MARKET, started());
		assertEquals(List.of("quit", "rate(true)"), ShadowAdUtils.calls);
		run(2);
		click(BUTTON_NEGATIVE);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(started());
		// Still the two earlier calls, so the negative button reached no native method.
		assertEquals(2, ShadowAdUtils.calls.size());
	}

	@Test
	public void rateDialog() {
		// Code 3 is the rate dialog; here the negative button opens the market and the positive
		// one starts nothing.
		run(3);
		click(BUTTON_POSITIVE);
		assertNull(started());
		run(3);
		click(BUTTON_NEGATIVE);
		assertEquals(MARKET, started());
	}

	@Test
	public void ownAdsOpenStoreAndDeveloperPagesOrTheirWebPages() throws Exception {
		// Code 4 takes an app package and code 6 a developer name; each tries the market scheme
		// first and, once webOnly has run, falls back to the Play Store web page.
		own(4, "a.b");
		assertEquals("market://details?id=a.b", started());
		own(6, "Dev");
		assertEquals("market://search?q=pub:Dev", started());
		webOnly();
		own(4, "a.b");
		assertEquals("http://play.google.com/store/apps/details?id=a.b", started());
		own(6, "Dev");
		assertEquals("http://play.google.com/store/apps/developer?id=Dev", started());
	}

	@Test
	public void rateReportsOnlyWhenMarketOpens() throws Exception {
		// Code 5 rates directly: rate(true) is recorded only when the market link opened, so the
		// web fallback leaves a single entry.
		run(5);
		assertEquals(MARKET, started());
		assertEquals(List.of("rate(true)"), ShadowAdUtils.calls);
		webOnly();
		run(5);
		assertEquals("http://play.google.com/store/apps/details?id=rope.game.spider.man.fly", started());
		assertEquals(1, ShadowAdUtils.calls.size());
	}

	@Test
	public void startAppShowsThenLoadsNext() {
		// One show and one load mean code 7 asks for the next ad right after showing.
		run(7);
		assertEquals(1, startApp.shows);
		assertEquals(1, startApp.loads);
	}

	@Test
	public void lifecycleReachesBannerAndStartApp() {
		// Pause and resume must reach both ads; only the banner is checked on destroy, as the
		// StartApp stub has no destroy method.
		controller.pause();
		assertTrue(banner.paused && startApp.paused);
		controller.resume();
		assertFalse(banner.paused || startApp.paused);
		controller.pause().stop().destroy();
		assertTrue(banner.destroyed);
	}

	@Test
	public void emptyIdsSkipNetworks() {
		// The launch in @Before still built AppActivity, so its one logged request is the only one
		// expected, and its StartApp ad must stay unshown once this bare activity has initialised
		// with empty ids; code 99 is expected to do nothing.
		AdUtils bare = Robolectric.buildActivity(AdUtils.class).setup().get();
		bare.initAds("", "", "p", "");
		assertNull(bare.addBannerAds(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL));
		run(1);
		run(7);
		run(99);
		assertEquals(1, logged("onAdQuest"));
		assertEquals(0, startApp.shows);
	}
}
