/*
 * Drives the first-run guide, the home tabs, the update dialog and the back-key exit through real
 * activities. The guide tests check the dots against the current page and the isFirst preferences
 * that decide whether the guide is skipped. The tab tests put files of known size into the cache
 * folders after quietHome has emptied them, then compare the text on the 我的 tab.
 * AR_Constants.isUpdate is reset in finally so later tests start without it.
 */
package com.cylafen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.cylafen.activity.GuidePages;
import com.cylafen.activity.HomeActivity;
import com.cylafen.activity.MainActivity;
import com.cylafen.activity.MyActivity;
import com.cylafen.cloudar.R;
import com.cylafen.start.Host;
import com.cylafen.utils.cache.JsonDateCache;
import com.cylafen.utils.tools.AR_Constants;
import com.cylafen.utils.tools.GetDir;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Guide pages, home tabs, update prompt, double-back exit. */
public class GuideHomeTest extends AppCase {
	private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	/**
	 * One dot per guide page, in page order; exactly the dot at the current page must use the
	 * focused drawable.
	 */
	private static final int[] DOTS = { R.id.guidepages_dot_0, R.id.guidepages_dot_1, R.id.guidepages_dot_2 };

	@Test
	public void firstLaunchShowsThreeGuidePagesAndTheLastOpensHome() {
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 35;
		GuidePages guide = start(GuidePages.class, LAUNCHER);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guidepages_viewPager);
		assertEquals(3, pager.getAdapter().getCount());
		assertDot(guide, 0);
		pager.setCurrentItem(1);
		assertDot(guide, 1);
		pager.setCurrentItem(2);
		assertDot(guide, 2);

		click(guide, R.id.guidepages_item3_btn);
		// The last page's button starts home, finishes the guide and stores count 1 and appVersion
		// 1.0.
		started(guide, HomeActivity.class);
		assertTrue(guide.isFinishing());
		SharedPreferences prefs = guide.getSharedPreferences("isFirst", 0);
		assertEquals(1, prefs.getInt("count", 0));
		assertEquals("1.0", prefs.getString("appVersion", null));
	}

	@Test
	public void laterLaunchOpensHomeAtOnceAndCountsIt() {
		// A stored count of 1 marks a later launch, so the guide goes straight to home and raises
		// the count to 2.
		RuntimeEnvironment.getApplication().getSharedPreferences("isFirst", 0).edit().putInt("count", 1).commit();
		GuidePages guide = start(GuidePages.class, LAUNCHER);
		started(guide, HomeActivity.class);
		assertTrue(guide.isFinishing());
		assertEquals(2, guide.getSharedPreferences("isFirst", 0).getInt("count", 0));
	}

	@Test
	public void tabsMoveThePagerAndColoursAndMyTabShowsTheCacheSize() throws Exception {
		HomeActivity home = quietHome();
		ViewPager pager = (ViewPager) home.findViewById(R.id.home_viewPager);
		RadioButton find = (RadioButton) home.findViewById(R.id.home_rb2);
		RadioButton main = (RadioButton) home.findViewById(R.id.home_rb1);
		int checked = home.getResources().getColor(R.color.home_menutext_checked);
		int unchecked = home.getResources().getColor(R.color.home_menutext_unchecked);

		// Checking the second tab moves the pager to page 1 and swaps the two text colours; moving
		// the pager back checks the first tab.
		find.performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(checked, find.getCurrentTextColor());
		assertEquals(unchecked, main.getCurrentTextColor());
		pager.setCurrentItem(0);
		assertTrue(main.isChecked());
		assertEquals(checked, main.getCurrentTextColor());

		file(cacheDir("images"), "a", 1024);
		file(cacheDir("date"), "b", 512);
		file(new File(home.getExternalFilesDir(null), "cloudar/data"), "c", 512);
		// 1024 + 512 + 512 = 2048 bytes, shown as 2KB; reading the size leaves the pager on page
		// 2.
		assertEquals("2KB", myTabSize(home));
		assertEquals(2, pager.getCurrentItem());
	}

	@Test
	public void cacheSizeShowsBytesUnderOneKbAndWholeMegabytesFromOneMb() throws Exception {
		HomeActivity home = quietHome();
		File small = file(cacheDir("date"), "small", 800);
		// 800 bytes is under 1 KB, so it is shown in bytes.
		assertEquals("800B", myTabSize(home));
		small.delete();
		file(cacheDir("images"), "big", 3500000);
		// 3500000 bytes is about 3.34 MB and is shown as the whole 3M; the small file was deleted,
		// so the total is the big file alone.
		assertEquals("3M", myTabSize(home));
	}

	@Test
	public void updatePromptShowsWhenFlaggedAndEitherButtonDismissesIt() {
		AR_Constants.isUpdate = true;
		try {
			// A fresh home is started for each button, so each button is tested on a prompt of its
			// own.
			for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
				start(HomeActivity.class);
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
				dialog.getButton(button).performClick();
				shadowOf(getMainLooper()).idle();
				assertFalse(dialog.isShowing());
			}
		} finally {
			AR_Constants.isUpdate = false;
		}
	}

	@Test
	public void backTwiceWithinASecondExitsAndQuitsThePlayer() {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		MainActivity list = listTab(home);
		back(home);
		assertEquals("再按一次退出", toast());
		// 1100 ms is past the one-second window, so the next press counts as a first press again.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
		back(home);
		assertFalse("a press after the second passed only warns again", home.isFinishing());
		back(home);
		assertTrue(home.isFinishing());
		assertTrue(logged("UnityPlayer", "quit"));
		// Destroying home must also destroy the embedded list tab and the 我的 tab.
		controller.pause().stop().destroy();
		assertTrue("the tabs go with home", list.isDestroyed() && MyActivity.mMyActivity.isDestroyed());
	}

	private static void back(HomeActivity home) {
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static void assertDot(GuidePages guide, int shown) {
		for (int i = 0; i < DOTS.length; i++) {
			int res = shadowOf(guide.findViewById(DOTS[i]).getBackground()).getCreatedFromResId();
			assertEquals(i == shown ? R.drawable.guidepages_focused : R.drawable.guidepages_normal, res);
		}
	}

	/** Home with both list tabs loaded, then the cache folders emptied, so sizes are known. */
	private static HomeActivity quietHome() throws Exception {
		HomeActivity home = start(HomeActivity.class);
		final MainActivity list = listTab(home);
		// Visibility 0 is View.VISIBLE, so this waits until both loading layouts are hidden.
		waitFor(() -> list.findViewById(R.id.main_loading_ll).getVisibility() != 0
				&& MainActivity.mActivity_Main.findViewById(R.id.main_loading_ll).getVisibility() != 0);
		// The condition is always false, so this is a plain 500 ms pause before the folders are
		// emptied.
		Host.waitFor(500, () -> false);
		JsonDateCache cache = new JsonDateCache(home);
		cache.deleteContents(cacheDir("images"));
		cache.deleteContents(cacheDir("date"));
		return home;
	}

	private static File cacheDir(String name) {
		return new GetDir(RuntimeEnvironment.getApplication(), name).getDiskCacheDir();
	}

	/** Checks 首页 then 我的, as a user does, and reads the size that 我的 shows. */
	private static String myTabSize(HomeActivity home) {
		// Clicking an already-checked RadioButton changes nothing, so checking 首页 first makes the
		// check on 我的 a change every time.
		home.findViewById(R.id.home_rb1).performClick();
		home.findViewById(R.id.home_rb3).performClick();
		return MyActivity.mMyActivity.mTv_cacheSize.getText().toString();
	}
}
