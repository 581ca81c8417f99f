/*
 * Game entry activity that hands its ad ids and package name to the inherited AdUtils set-up, then
 * uses the layout addBannerAds builds, banner at bottom centre, as its content.
 */
package rope.game.spider.man.fly;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.utils.ads.AdUtils;

public class AppActivity extends AdUtils {
	// Placeholders: the game's real ad ids are not in the repository.
	static final String BANNER_ID = "banner-id", FULL_ID = "interstitial-id", STARTAPP_ID = "startapp-id";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initAds(BANNER_ID, FULL_ID, getPackageName(), STARTAPP_ID);
		setContentView(addBannerAds(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL));
	}
}
