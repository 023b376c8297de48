/*
 * Shows a paged, searchable list of items fetched by POST from a base URL taken from
 * UnityMainActivity, and opens a details screen for a tapped item. Every fetch goes through
 * getListViewDate, which caches the raw JSON reply, parses it with analysisJSON into UiView
 * objects, and appends them to mAllDate, the list the adapter displays. If the request fails, the
 * cached reply is used instead. Typing, suggestion taps, pull-down and pull-up reset or advance
 * mCurrentPage and clear the shared lists before starting a fetch. The page number is read only
 * when Volley builds the request body.
 */
package com.cylafen.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cylafen.adapters.MainListViewAdapter;
import com.cylafen.cloudar.R;
import com.cylafen.cloudar.UnityMainActivity;
import com.cylafen.entity.UiView;
import com.cylafen.utils.cache.CacheSize;
import com.cylafen.utils.cache.JsonDateCache;
import com.cylafen.utils.network.CheckNetWorkUtil;
import com.cylafen.utils.tools.ExitUtil;
import com.cylafen.utils.weight.SearchEditUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

	/** 定义标签，用来测试 **/
	private final String MainTAG = "MainTAG";

	/** MainActivity_Item_Details 需要用到 **/
	public static MainActivity mActivity_Main;

	/** 第一界面的所有控件 **/
	private ListView mBQ_Listview;
	private PullToRefreshListView mListView;// 下拉刷新
	private ImageView mSearch;
	private LinearLayout mLl_Loading;
	private TextView mTv_loading;
	private ProgressBar mPb_loading;
	private RelativeLayout mRl_PromptBox;
	private SearchEditUtil mEditUtil;

	/** 下拉刷新最上面的说明，最下面的说明 **/
	private ILoadingLayout mTop;
	private ILoadingLayout mBottom;

	/** JSON数据处理 **/
	private RequestQueue mRQ;
	private MainListViewAdapter mAdapter;// 适配器
	/**
	 * Buffer for one reply's parsed items, which analysisJSON appends in full to mAllDate, so
	 * callers clear it before each fetch to avoid adding earlier items twice.
	 */
	private List<UiView> mDateList;
	/**
	 * Titles of every item in mAllDate, rebuilt after each parse and shown in the suggestion list.
	 */
	private List<String> mBoxDate;
	/**
	 * The adapters are built over this same list instance, so it is cleared and filled in place
	 * and never reassigned.
	 */
	private List<UiView> mAllDate;// 数据集合
	private List<UiView> mTJ;
	/**
	 * Last typed search text or chosen suggestion; pull-down reuses it so a refresh keeps the
	 * current filter.
	 */
	private String result;

	/** 记录当前加载完成数据的页数，初始化默认从第一页开始加载 **/
	private int mCurrentPage = 1;
	/** 记录最大页数 **/
	private int mMaxPage;

	/** URL地址，图标地址 **/
	private String QueryURL, mIconUrl, temp;
	/** 判断网络状态 **/
	private boolean mIsRefresh, mIsNetWork;
	/** 工具类 **/
	private Context mContext;
	private ExitUtil exit = new ExitUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Log.i("ANY", "MainUC1:" + UnityMainActivity.UNITY_UIVIEW);
		Log.i("ANY", "MainUC2:" + UnityMainActivity.UNITY_SENDXML);
		init();
		event();
		// First load is page 1 with an empty search value, which requests the unfiltered list.
		getListViewDate("key", "", QueryURL);
	}

	// 初始化
	private void init() {
		mActivity_Main = this;
		QueryURL = UnityMainActivity.UNITY_UIVIEW;
		try {
			// Re-encodes text that was decoded as ISO-8859-1 by reading its bytes back and
			// decoding them as UTF-8; both charsets exist on every Java platform, so the catch is
			// not expected to run.
			QueryURL = new String(QueryURL.getBytes("ISO8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		mListView = (PullToRefreshListView) findViewById(R.id.main_pull_lv);
		mBQ_Listview = (ListView) findViewById(R.id.main_lv_buquan);
		mSearch = (ImageView) findViewById(R.id.main_iv_search);
		mLl_Loading = (LinearLayout) findViewById(R.id.main_loading_ll);
		mTv_loading = (TextView) findViewById(R.id.main_loading_Tv);
		mPb_loading = (ProgressBar) findViewById(R.id.main_loading_pb);
		mRl_PromptBox = (RelativeLayout) findViewById(R.id.main_rl_PromptBox);
		mTop = mListView.getLoadingLayoutProxy(true, false); // 控制下拉刷新最上面的时间文字
		mEditUtil = (SearchEditUtil) findViewById(R.id.main_edit_search);

		mContext = this.getApplicationContext();
		mRQ = Volley.newRequestQueue(this);
		// BOTH enables pull-down and pull-up, so both callbacks of refreshListener can fire.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		// mTop must already be assigned above, because this writes its labels.
		setPullToRefresh();
		// Json数据处理
		mDateList = new ArrayList<UiView>();
		mAllDate = new ArrayList<UiView>();
		mBoxDate = new ArrayList<String>();
		mTJ = new ArrayList<UiView>();
	}

	// 事件处理
	private void event() {
		// 设置适配器，改变数据源后要 mAdapter.notifyDataSetChanged(); 才会刷新数据
		mAdapter = new MainListViewAdapter(mContext, mAllDate, mRQ);
		// The adapter reads mAllDate directly, so changes to that list appear after
		// notifyDataSetChanged.
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(itemClic);
		mListView.setOnRefreshListener(refreshListener); // 设置上拉下拉的监听
		mListView.getRefreshableView().smoothScrollToPosition(5); // 滚动到第五个view
		mSearch.setOnClickListener(searchClick);
		mEditUtil.addTextChangedListener(searchListener);
		mBQ_Listview.setOnItemClickListener(boxItemClick);
	}

	/** 获取数据并解析显示 **/
	private void getListViewDate(final String key, final String value, String url) {
		StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String date) {
				if (date != null) {
					Log.i(MainTAG, "Server-data:" + date);
					/** 写入缓存 **/
					String CacheContent = new JsonDateCache(mContext).readerData("ddcache");
					// With an existing cache, page 1 replaces it and later pages are spliced in as
					// text. Example: a cache of {"date":[A,B],...} and a reply of
					// {"date":[C],"maxPage":"3"} give {"date":[A,B,C],"maxPage":"3"}. This relies
					// on the first "]" in the cache and the first "[" in the reply being the
					// bounds of the item array.
					if (!CacheContent.equals("Fail")) {
						if (mCurrentPage == 1) {
							new JsonDateCache(mContext).writeData("ddcache", date);
						} else {
							// 把新一页的数组拼接到缓存的数组后面
							String cacheHead = CacheContent.substring(0, CacheContent.indexOf("]"));
							String pageTail = date.substring(date.indexOf("[") + 1);
							String splicedCache = cacheHead + "," + pageTail;
							new JsonDateCache(mContext).writeData("ddcache", splicedCache);
						}
						new CacheSize(mContext).getFolderSize(new File(new JsonDateCache(mContext).getDiskCacheDir()));
					} else {
						// With no cache yet, the whole reply is stored unchanged.
						new JsonDateCache(mContext).writeData("ddcache", date);
					}
					try {
						// 解析URl和Date
						JSONObject jsonObject = new JSONObject(date);
						String info = jsonObject.getString("date");
						mIconUrl = jsonObject.getString("url");
						mMaxPage = Integer.parseInt(jsonObject.getString("maxPage"));
						JSONArray jsonArray = new JSONArray(info);
						analysisJSON(jsonArray);
						// The loading panel is hidden only after a reply parses; on a
						// JSONException it stays up.
						mLl_Loading.setVisibility(View.GONE);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// 通知适配器数据改变刷新页面
					mAdapter.notifyDataSetChanged();
					// Ends the pull animation whether or not parsing succeeded.
					mListView.onRefreshComplete();
				} else {
					Toast.makeText(MainActivity.this, "数据为空！", Toast.LENGTH_SHORT).show();
				}

			}
		}, new Response.ErrorListener() {
			// Request failed: the last cached response is parsed the same way and replaces the
			// shown items. With no cache (readerData gives "Fail"), the loading text and spinner
			// become a tap-to-retry (LoadingClick).
			@Override
			public void onErrorResponse(VolleyError error) {
				/** 获取缓存 **/
				String str = new JsonDateCache(mContext).readerData("ddcache");
				// A blank cache or the "Fail" marker counts as having no cache.
				if (str != null && !str.isEmpty() && !str.trim().equals("") && !str.equals("Fail")) {
					try {
						JSONObject jsonObject = new JSONObject(str);
						String info = jsonObject.getString("date");
						mIconUrl = jsonObject.getString("url");
						mMaxPage = Integer.parseInt(jsonObject.getString("maxPage"));
						JSONArray jsonArray = new JSONArray(info);
						// Clears first, so the cached items replace the shown list instead of
						// being appended to it.
						mAllDate.clear();
						analysisJSON(jsonArray);
						mLl_Loading.setVisibility(View.GONE);
						mAdapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					mTv_loading.setText("网络不给力~~点击刷新！");
					mPb_loading.setOnClickListener(LoadingClick);
					mTv_loading.setOnClickListener(LoadingClick);
				}
				mListView.onRefreshComplete();
			}
		}) {
			/** 向服务器发送数据 **/
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// Every caller passes "key" as the parameter name, so the search text always goes
				// under that name.
				params.put(key, value);
				params.put("currentPage", String.valueOf(mCurrentPage));
				return params;
			};
		};
		// A newer listing request cancels the one still pending, so a stale response is not added.
		sr.setTag(MainTAG);
		mRQ.cancelAll(MainTAG);
		mRQ.add(sr);
	}

	/** 解析JsonArray数据 **/
	private void analysisJSON(JSONArray jsonArray) {
		// Each array element becomes one UiView, and numeric fields arrive as strings that are
		// parsed to int. If parsing fails, the item is still added with whatever fields were set
		// before the failure.
		for (int i = 0; i < jsonArray.length(); i++) {
			UiView uv = new UiView();
			try {
				JSONObject object = jsonArray.getJSONObject(i);
				uv.setHot(Integer.parseInt(object.getString("hot")));
				// The icon path in each item is relative and is joined to the base URL taken from
				// the reply's "url" field.
				uv.setIcon(mIconUrl + object.getString("icon"));
				uv.setScenesresourceid(Integer.parseInt(object.getString("scenesresourceid")));
				uv.setTitle(object.getString("title"));
				uv.setViewid(Integer.parseInt(object.getString("viewid")));
				uv.setDetails(object.getString("details"));

			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// 数据添加到集合
			mDateList.add(uv);
		}
		// Appends this reply's items to everything already shown, which is how pull-up grows the
		// list page by page.
		mAllDate.addAll(mDateList);
		mBoxDate.clear();
		for (int i = 0; i < mAllDate.size(); i++) {
			mBoxDate.add(mAllDate.get(i).getTitle());
		}
		// The suggestion list is hidden only when exactly one title exists. It stays visible for
		// zero titles or for two or more.
		if (mBoxDate.size() == 1) {
			mBQ_Listview.setVisibility(View.GONE);
		} else {
			mBQ_Listview.setVisibility(View.VISIBLE);
		}
		mBQ_Listview.setAdapter(new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_expandable_list_item_1, mBoxDate));
	}

	/** 获取网络类型 **/
	private void getNetWorkType() {
		NetworkInfo[] net = (new CheckNetWorkUtil(mContext)).getNetWorkType();
		if (net != null && net.length > 0) {
			for (int i = 0; i < net.length; i++) {
			}
		}
	}

	/**
	 * 加载错误, 再次刷新
	 */
	private View.OnClickListener LoadingClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Retry after a failed load: resets to page 1 with empty lists and requests the
			// unfiltered list again.
			mAllDate.clear();
			mDateList.clear();
			mCurrentPage = 1;
			getListViewDate("key", "", QueryURL);
		}
	};

	/**
	 * ListView条目的点击事件
	 */
	private AdapterView.OnItemClickListener itemClic = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Hidenkeyboard();
			Intent intent = new Intent(MainActivity.this, MainActivity_Item_Details.class);
			Bundle bundle = new Bundle();
			// Indexes mAllDate by the row id the adapter reports, not by the click position.
			Log.i(MainTAG, "点击条目：" + mAllDate.get((int) id).getTitle());
			// The item is passed as a Serializable extra under "uiview", which the details screen
			// reads back.
			bundle.putSerializable("uiview", mAllDate.get((int) id));
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};

	/** 标签布局的 布局条目单击事件 **/
	private AdapterView.OnItemClickListener boxItemClick = new AdapterView.OnItemClickListener() {
		@SuppressWarnings("static-access")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			mRl_PromptBox.setVisibility(View.GONE);
			mCurrentPage = 1;
			QueryURL = UnityMainActivity.UNITY_UIVIEW;
			// The row id is used as the index into mBoxDate to get the chosen title, which becomes
			// the new filter.
			result = mBoxDate.get((int) id);
			// The request runs asynchronously and Volley delivers its reply on the main thread, so
			// the clearing below still happens before analysisJSON appends the new items.
			getListViewDate("key", result, QueryURL);
			// 通知适配器数据改变刷新页面
			mAdapter = new MainListViewAdapter(mContext, mAllDate, mRQ);
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(itemClic);
			mDateList.clear();
			mAllDate.clear();
			mBoxDate.clear();
		}
	};

	// 个人中心的按钮
	private View.OnClickListener personClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Toast.makeText(MainActivity.this, "个人中心", Toast.LENGTH_SHORT).show();
		}
	};

	// 扫描的按钮
	@SuppressWarnings("static-access")
	private View.OnClickListener searchClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Toast.makeText(MainActivity.this, "扫描！", Toast.LENGTH_LONG).show();
		}
	};

	private void Hidenkeyboard() {
	}

	/**
	 * EditText监听器
	 */
	private TextWatcher searchListener = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Each change in the text starts a new filtered page-1 request, and the tagged cancel
			// in getListViewDate drops any request still pending. The prompt box stays visible
			// only while the text is non-empty.
			mRl_PromptBox.setVisibility(View.VISIBLE);
			mCurrentPage = 1;
			/** 定义URL地址 **/
			QueryURL = UnityMainActivity.UNITY_UIVIEW;
			result = String.valueOf(s);
			mDateList.clear();
			mAllDate.clear();
			mBoxDate.clear();
			getListViewDate("key", result, QueryURL);
			// 通知适配器数据改变刷新页面
			mAdapter = new MainListViewAdapter(mContext, mAllDate, mRQ);
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(itemClic);
			if (s.length() == 0) {
				mRl_PromptBox.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * 下拉刷新， 上拉加载
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		/** 下拉刷新 **/
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Network state is checked first; without a network, no request is made and only the
			// labels change.
			mIsNetWork = (new CheckNetWorkUtil(mContext)).checkNetWork();
			if (mIsNetWork) {
				// The request starts after a 2000 ms delay, and the lists are cleared at that
				// point, not when the pull begins.
				mListView.postDelayed(new Runnable() {
					@Override
					public void run() {
						setPullToRefresh();
						mAllDate.clear();
						mDateList.clear();
						mCurrentPage = 1;
						// A non-empty filter is requested against UNITY_UIVIEW as it stands, while
						// an empty one uses QueryURL.
						if (result != null && !result.isEmpty()) {
							getListViewDate("key", result, UnityMainActivity.UNITY_UIVIEW);
						} else {
							getListViewDate("key", "", QueryURL);
						}
						// Notifying right after the clear shows an empty list until the reply
						// arrives.
						mAdapter.notifyDataSetChanged();
					}
				}, 2000);
			} else {
				mTop.setRefreshingLabel("世界上最遥远的距离就是没有网 ~");
				// With no request in flight, FinishRefresh is what ends the pull indicator.
				new FinishRefresh().execute();
			}
		}

		/** 上拉加载 **/
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			mIsNetWork = (new CheckNetWorkUtil(mContext)).checkNetWork();
			if (mIsNetWork) {
				mListView.postDelayed(new Runnable() {
					@Override
					public void run() {
						setPullToRefresh();
						mDateList.clear();
						// Advances past the last page and steps back. Example: with mMaxPage 3 and
						// mCurrentPage 3, the page becomes 4, exceeds 3, is reset to 3, and the
						// "no more data" toast shows without any request.
						mCurrentPage++;
						if (mCurrentPage > mMaxPage) {
							mCurrentPage = mMaxPage;
							Toast.makeText(MainActivity.this, "没有更多数据！", Toast.LENGTH_SHORT).show();
							new FinishRefresh().execute();
							mAdapter.notifyDataSetChanged();
						} else {
							// Later pages are always requested with an empty search value,
							// whatever filter is shown.
							getListViewDate("key", "", QueryURL);
							mAdapter.notifyDataSetChanged();
						}
					}
				}, 2000);
			} else {
				// Offline pull-up only changes the bottom labels and then ends the indicator
				// through FinishRefresh.
				mBottom = mListView.getLoadingLayoutProxy(false, true);
				mBottom.setPullLabel("亲❤上拉可以加载呦！");
				mBottom.setRefreshingLabel("亲，网络不给力哦！");
				mBottom.setReleaseLabel("放开可以加载...");

				new FinishRefresh().execute();
			}
		}
	};

	/** 下拉刷新控制上面的文字显示 **/
	@SuppressLint("SimpleDateFormat")
	private void setPullToRefresh() {
		// The "last refreshed" label shows the time this method runs, and it is called at the
		// start of each successful pull.
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String data = sd.format(new Date());

		mTop.setLastUpdatedLabel("上次刷新时间：" + data);
		mTop.setPullLabel("亲❤下拉可以刷新呦！");
		mTop.setRefreshingLabel("biu ~ biu ~ biu ~");
		mTop.setReleaseLabel("放开可以刷新...");

		// The bottom proxy is obtained here as well, so mBottom is set before any pull-up uses it.
		mBottom = mListView.getLoadingLayoutProxy(false, true);
		mBottom.setPullLabel("亲❤上拉可以加载呦！");
		mBottom.setRefreshingLabel("piu ~ piu ~ piu ~");
		mBottom.setReleaseLabel("放开可以加载...");
	}

	/** 完成刷新 **/
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			mListView.onRefreshComplete();
		};
	}

	/**
	 * 按键事件不做处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling the superclass, so the Activity's default
		// onKeyDown handling never runs here.
		return false;
	}
}
