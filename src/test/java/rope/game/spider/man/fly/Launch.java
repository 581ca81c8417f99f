/*
 * Smoke run rather than a check: it asserts nothing, so it passes whenever the activity builds
 * without throwing, and its output shows which views were added and whether each is visible.
 */
package rope.game.spider.man.fly;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: Robolectric, the host here, launches AppActivity; this prints its package and content views. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		System.out.println("package " + activity.getPackageName());
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < root.getChildCount(); i++) {
			View view = root.getChildAt(i);
			// Anything not VISIBLE, whether INVISIBLE or GONE, prints as hidden.
			System.out.println(view.getClass().getName() + (view.getVisibility() == View.VISIBLE ? " visible" : " hidden"));
		}
	}
}
