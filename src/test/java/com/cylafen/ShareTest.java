package com.cylafen;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.GridView;

import com.cylafen.activity.MainActivity_Item_Details;
import com.cylafen.cloudar.R;
import com.cylafen.cloudar.UnityMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Share from the details page. */
public class ShareTest extends AppCase {

	@Test
	public void sharePageListsThePlatformsByOrientationAndSharesTheItem() throws Exception {
		MainActivity_Item_Details details = ItemListTest.openDetails(ItemListTest.loadedList(), 0);
		GridView grid = sharePage(details);
		assertEquals(5, grid.getAdapter().getCount());
		assertEquals(3, grid.getNumColumns());

		grid.getAdapter().getView(0, null, grid).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		String icon = UnityMainActivity.UNITY_UIVIEW.replaceAll("/[^/]*$", "/icons/a.png");
		for (String field : new String[] { "title=恐龙乐园", "text=跟着霸王龙走进白垩纪的丛林。", "imageUrl=" + icon,
				"url=https://download.example/app" }) {
			assertTrue(field, logged("ShareSDK", field));
		}
		assertEquals("分享成功", toast());

		// Landscape only applies to activities started after it, so the details page is started
		// again with the same intent.
		RuntimeEnvironment.setQualifiers("+land");
		MainActivity_Item_Details land = start(MainActivity_Item_Details.class, details.getIntent());
		assertEquals(6, sharePage(land).getNumColumns());
	}

	private static GridView sharePage(MainActivity_Item_Details details) {
		click(details, R.id.main_item_details_share);
		Dialog page = ShadowDialog.getLatestDialog();
		assertTrue(page.isShowing());
		// The grid is read as the first child of the dialog's content view.
		return (GridView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
	}
}
