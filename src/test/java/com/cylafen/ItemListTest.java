/*
 * Checks the list tab inside a started home: rows, paging, search suggestions, offline labels, the
 * JSON cache fallback and the details page. Pulls call the view's refresh listener directly
 * instead of simulating touches. count leaves out header and footer rows, and row builds a row
 * view through the adapter, so assertions read the same data the list shows.
 */
package com.cylafen;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylafen.activity.HomeActivity;
import com.cylafen.activity.MainActivity;
import com.cylafen.activity.MainActivity_Item_Details;
import com.cylafen.cloudar.R;
import com.cylafen.start.Host;
import com.cylafen.utils.cache.JsonDateCache;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The list against the server stand-in, paging, search, offline cache, scan, details. */
public class ItemListTest extends AppCase {

	@Test
	public void listShowsPageOneWithIconsAndHotAndCachesTheResponse() throws Exception {
		MainActivity list = loadedList();
		assertEquals("恐龙乐园", title(row(list, 0)));
		assertEquals("2w+", hot(row(list, 0)));
		assertEquals("1w+", hot(row(list, 1)));
		assertEquals("9800", hot(row(list, 2)));
		final ImageView icon = (ImageView) row(list, 0).findViewById(R.id.main_listview_item_img);
		// Icons load in the background, so the test waits for the drawable instead of checking it
		// at once.
		waitFor(() -> icon.getDrawable() != null);
		// The page-one response is stored under the key ddcache and reports 3 pages.
		String cache = new JsonDateCache(list).readerData("ddcache");
		assertTrue(cache.contains("恐龙乐园") && cache.contains("\"maxPage\":\"3\""));
	}

	@Test
	public void pullUpAppendsPagesUntilTheLastAndPullDownReloadsTheSearch() throws Exception {
		final MainActivity list = loadedList();
		pull(list, false);
		// Pages hold 10, 10 and 4 rows, so two pulls up give 20, then 24, and a third only toasts
		// that there is no more.
		waitFor(() -> count(list) == 20);
		assertEquals("each title once", 20, ((ListView) list.findViewById(R.id.main_lv_buquan)).getAdapter().getCount());
		pull(list, false);
		waitFor(() -> count(list) == 24);
		pull(list, false);
		waitFor(() -> "没有更多数据！".equals(toast()));
		assertEquals(24, count(list));
		assertEquals(3, (int) ReflectionHelpers.getField(list, "mCurrentPage"));

		((TextView) list.findViewById(R.id.main_edit_search)).setText("恐龙");
		waitFor(() -> count(list) == 3);
		pull(list, true);
		// A fixed 3-second wait; after it, the search results must still be the only rows, not the
		// unfiltered first page.
		Host.waitFor(3000, () -> false);
		assertEquals("the search stays", 3, count(list));
		assertEquals("恐龙乐园", title(row(list, 0)));
	}

	@Test
	public void withoutNetworkPullingOnlyShowsTheOfflineLabels() throws Exception {
		final MainActivity list = loadedList();
		for (NetworkInfo info : ((ConnectivityManager) list.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
			// Marks every network disconnected, so pulls only change the refresh labels and the 10
			// rows stay.
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		PullToRefreshListView view = pull(list, true);
		Object header = ReflectionHelpers.getField(view, "mHeaderLayout");
		assertEquals("世界上最遥远的距离就是没有网 ~", ReflectionHelpers.getField(header, "mRefreshingLabel").toString());
		pull(list, false);
		Object footer = ReflectionHelpers.getField(view, "mFooterLayout");
		assertEquals("亲，网络不给力哦！", ReflectionHelpers.getField(footer, "mRefreshingLabel").toString());
		Host.waitFor(3000, () -> false);
		assertEquals(10, count(list));
	}

	@Test
	public void typingListsMatchingItemsWithSuggestionsAndASuggestionQueriesItsTitle() throws Exception {
		final MainActivity list = loadedList();
		((TextView) list.findViewById(R.id.main_edit_search)).setText("恐");
		((TextView) list.findViewById(R.id.main_edit_search)).setText("恐龙");
		// Two queries were typed quickly; the extra second after the 3 rows appear gives any late
		// answer to the first query time to arrive and replace them.
		waitFor(() -> count(list) == 3);
		Host.waitFor(1000, () -> false);
		assertEquals("only the last query's items", 3, count(list));
		assertTrue(shown(list.findViewById(R.id.main_rl_PromptBox)));
		ListView box = (ListView) list.findViewById(R.id.main_lv_buquan);
		assertEquals(3, box.getAdapter().getCount());
		assertEquals("恐龙化石", box.getAdapter().getItem(1));

		// Tapping suggestion 1 searches for exactly that title, which gives one row and hides the
		// suggestion box.
		box.performItemClick(box.getAdapter().getView(1, null, box), 1, 1);
		waitFor(() -> count(list) == 1);
		assertEquals("恐龙化石", title(row(list, 0)));
		assertFalse(shown(list.findViewById(R.id.main_rl_PromptBox)));
	}

	@Test
	public void failedRequestShowsTheCachedPagesOnceElseATapToRetryAndEndsTheRefresh() throws Exception {
		final MainActivity list = loadedList();
		pull(list, false);
		waitFor(() -> count(list) == 20);
		// After Host.stopServer(), the pull-up request fails; the refresh must still end, the
		// cached pages must appear without being added twice, and a new list tab must fill from
		// the cache.
		Host.stopServer();
		final MainActivity none;
		try {
			final PullToRefreshListView view = pull(list, false);
			waitFor(() -> !view.isRefreshing());
			assertEquals("the cached pages once", 20, count(list));
			final MainActivity cached = start(MainActivity.class);
			waitFor(() -> count(cached) == 20);
			JsonDateCache cache = new JsonDateCache(list);
			// With the cache emptied as well, a new list tab has nothing to show and offers the
			// tap-to-retry text instead.
			cache.deleteContents(new File(cache.getDiskCacheDir()));
			pull(list, true);
			waitFor(() -> !view.isRefreshing());
			none = start(MainActivity.class);
			waitFor(() -> text(none, R.id.main_loading_Tv).equals("网络不给力~~点击刷新！"));
		} finally {
			// Host.server() runs in finally so later tests get it back even if an assertion above
			// fails; the retry tap below also needs it.
			Host.server();
		}
		click(none, R.id.main_loading_Tv);
		waitFor(() -> count(none) == 10);
		assertFalse(shown(none.findViewById(R.id.main_loading_ll)));
	}

	@Test
	public void searchIconToastsScan() throws Exception {
		MainActivity list = loadedList();
		click(list, R.id.main_iv_search);
		assertEquals("扫描！", toast());
	}

	@Test
	public void tappingARowOpensItsDetailsAndReturnClosesThem() throws Exception {
		MainActivity_Item_Details details = openDetails(loadedList(), 1);
		assertEquals("扫一扫化石卡片，骨架在桌上拼起来。", text(details, R.id.main_item_details_details));
		final ImageView icon = (ImageView) details.findViewById(R.id.main_item_details_icon);
		waitFor(() -> icon.getDrawable() != null);
		click(details, R.id.main_item_details_rl_left);
		assertTrue(details.isFinishing());
	}

	/** The 首页 tab of a started home, with page 1 loaded. */
	static MainActivity loadedList() throws Exception {
		final MainActivity list = listTab(start(HomeActivity.class));
		waitFor(() -> count(list) == 10);
		return list;
	}

	/** Taps row i of the list and opens the details page it starts. */
	static MainActivity_Item_Details openDetails(MainActivity list, int i) {
		ListView lv = listView(list);
		// Row i comes after any header views, so the adapter position is offset by their count.
		int position = lv.getHeaderViewsCount() + i;
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, lv.getAdapter().getItemId(position));
		// Robolectric does not launch started activities itself, so the captured intent is used to
		// start the details page.
		return start(MainActivity_Item_Details.class, started(list, MainActivity_Item_Details.class));
	}

	/** Releases a pull as the pull-to-refresh view does: down from the top or up from the end. */
	@SuppressWarnings("unchecked")
	private static PullToRefreshListView pull(MainActivity list, boolean down) {
		PullToRefreshListView view = (PullToRefreshListView) list.findViewById(R.id.main_pull_lv);
		// The listener is a private field of the library view, read by reflection.
		PullToRefreshBase.OnRefreshListener2<ListView> listener = ReflectionHelpers.getField(view, "mOnRefreshListener2");
		// Enters the refreshing state without the scroll animation, as a released pull would, so
		// the code under test is what must end it.
		view.setRefreshing(false);
		if (down) {
			listener.onPullDownToRefresh(view);
		} else {
			listener.onPullUpToRefresh(view);
		}
		return view;
	}

	static ListView listView(MainActivity list) {
		return ((PullToRefreshListView) list.findViewById(R.id.main_pull_lv)).getRefreshableView();
	}

	static int count(MainActivity list) {
		ListView lv = listView(list);
		// Zero before an adapter is set; otherwise only data rows are counted.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	static View row(MainActivity list, int i) {
		ListView lv = listView(list);
		return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
	}

	private static String title(View row) {
		return ((TextView) row.findViewById(R.id.main_listview_item_title)).getText().toString();
	}

	private static String hot(View row) {
		return ((TextView) row.findViewById(R.id.main_listview_item_hot)).getText().toString();
	}
}
