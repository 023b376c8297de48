package com.cylafen;

import android.content.Intent;
import android.net.Uri;

import com.cylafen.activity.HomeActivity;
import com.cylafen.activity.MainActivity;
import com.cylafen.activity.MainActivity_Item_Details;
import com.cylafen.cloudar.R;
import com.cylafen.cloudar.UnityMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Entering the AR scene, and the engine's calls into Java. */
public class UnitySceneTest extends AppCase {

	@Test
	public void infoPanelStartsTheSceneSendsItsIdAndClosesListAndDetails() throws Exception {
		MainActivity_Item_Details details = ItemListTest.openDetails(ItemListTest.loadedList(), 0);
		click(details, R.id.main_listview_item_details_info);
		Intent unity = started(details, UnityMainActivity.class);
		assertTrue(logged("UnityPlayer", "AndroidMessage.Parameter_android(&phoneType=1)"));
		// 101 is the scene id expected for the first item of the loaded list.
		assertTrue(logged("UnityPlayer", "AndroidMessage.SetXMLUrl(" + UnityMainActivity.UNITY_SENDXML + "101)"));
		assertTrue(MainActivity.mActivity_Main.isFinishing());
		assertTrue(details.isFinishing());

		// With a scene activity built and running, the second visit must reuse the player instead
		// of starting another activity.
		ActivityController<UnityMainActivity> scene = Robolectric.buildActivity(UnityMainActivity.class, unity).setup();
		try {
			// Clears the log so the resume and SetXMLUrl lines below can only come from the second
			// visit.
			ShadowLog.clear();
			details = ItemListTest.openDetails(ItemListTest.loadedList(), 2);
			click(details, R.id.main_listview_item_details_info);
			assertNull("the running player is resumed", shadowOf(details).getNextStartedActivity());
			assertTrue(logged("UnityPlayer", "resume"));
			// 103 is the id expected for the item at index 2.
			assertTrue(logged("UnityPlayer", "AndroidMessage.SetXMLUrl(" + UnityMainActivity.UNITY_SENDXML + "103)"));
		} finally {
			// The scene is torn down even if an assertion fails, so its static player doesn't leak
			// into later tests.
			scene.pause().stop().destroy();
		}
	}

	@Test
	public void engineCallsThroughHomeReachTheScene() {
		ActivityController<UnityMainActivity> scene = Robolectric.buildActivity(UnityMainActivity.class).setup();
		HomeActivity home = start(HomeActivity.class);
		// The engine asks to go home; the start is made from the scene activity, as the next line
		// checks.
		home.IntoHomeActivity("");
		started(scene.get(), HomeActivity.class);

		home.TakePhoto("/sdcard/DCIM/shot.png");
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast is taken, so broadcasts sent earlier in the run don't matter.
		Intent scan = broadcasts.get(broadcasts.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.parse("file:///sdcard/DCIM/shot.png"), scan.getData());

		home.OpenPhoto("");
		// The photo picker is started from the scene activity, not from home.
		assertEquals(Intent.ACTION_PICK, shadowOf(scene.get()).getNextStartedActivity().getAction());
		home.NetWorkError("timeout");
		assertEquals("网络连接失败！", toast());
		assertEquals("com.cylafen.cloudar", home.GetbundleIdentifier());
		assertEquals("1.0", home.GetbundleVersion());

		scene.pause().stop().destroy();
		assertNull(UnityMainActivity.mUnityPlayer);
	}
}
