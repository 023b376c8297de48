/*
 * Shows a three-page swipeable guide on first launch and counts launches in the private "isFirst"
 * preferences. Init reads the stored count and, when it is above zero, starts HomeActivity and
 * finishes; it then increments the count and saves it along with the app's version name. Event
 * builds the three page views and the dot views and hands the pages to GuidePagesAdapter. The page
 * listener keeps one dot highlighted, and the guide ends through click, which opens HomeActivity.
 */
package com.cylafen.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cylafen.adapters.GuidePagesAdapter;
import com.cylafen.cloudar.R;

import java.util.ArrayList;
import java.util.List;

public class GuidePages extends Activity {
	private ViewPager mViewPager;
	private GuidePagesAdapter mAdapter;

	private SharedPreferences mPreferences;
	private SharedPreferences.Editor mEditor;	
	private PackageManager mManager;
	private PackageInfo mInfo;

	private List<View> mList_Images;
	private List<View> mList_Dian;
	private int[] dots;

	private RequestQueue mRq;
	private int mCount;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidepages);
		Init();
		Event();
	}

	@SuppressLint("WorldReadableFiles")
	private void Init() {
		mViewPager = (ViewPager) findViewById(R.id.guidepages_viewPager);
		mContext = getApplicationContext();

		mList_Images = new ArrayList<View>();
		mList_Dian = new ArrayList<View>();

		dots = new int[] { R.id.guidepages_dot_0, R.id.guidepages_dot_1,
				R.id.guidepages_dot_2 };
		
		mRq = Volley.newRequestQueue(getApplicationContext());

		mManager = getPackageManager();
		try {
			// The version name read here is stored as appVersion at the end of Init.
			mInfo = mManager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// 首次启动判断
		mPreferences = getSharedPreferences("isFirst",
				Context.MODE_PRIVATE);
		// A missing key reads as 0, so a fresh install shows the guide and stores 1.
		mCount = mPreferences.getInt("count", 0);

		mEditor = mPreferences.edit();

		// On later launches, jump straight to HomeActivity. finish() returns at once, so the rest
		// of Init() and Event() still run and the counter keeps growing, e.g. a stored 1 becomes
		// 2.
		if (mCount > 0) {
			Intent i = new Intent(GuidePages.this, HomeActivity.class);
			startActivity(i);
			finish();
		}
		mCount++;
		// 存储编辑器
		mEditor.putInt("count", mCount);
		// 获取版本号
		mEditor.putString("appVersion", mInfo.versionName);
		// commit writes synchronously, so the new count is persisted before the guide is shown.
		mEditor.commit();
	}

	private void Event() {
		// Dot ids are listed in page order, so list index i is the indicator for page i.
		for (int i = 0; i < dots.length; i++) {
			mList_Dian.add(findViewById(dots[i]));
		}

		mList_Images.add(getLayoutInflater().inflate(
				R.layout.activity_guidepages_item_0, null));
		mList_Images.add(getLayoutInflater().inflate(
				R.layout.activity_guidepages_item_1, null));
		mList_Images.add(getLayoutInflater().inflate(
				R.layout.activity_guidepages_item_2, null));

		mAdapter = new GuidePagesAdapter(mContext, mList_Images);

		mViewPager.setAdapter(mAdapter);

		mViewPager.setOnPageChangeListener(ViewPageEvent);
	}

	private ViewPager.OnPageChangeListener ViewPageEvent = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Exactly one dot gets the focused background: with position 1, dot 1 is focused and
			// dots 0 and 2 are reset to normal.
			for (int i = 0; i < mList_Dian.size(); i++) {
				if (i == position) {
					mList_Dian.get(i).setBackgroundResource(
							R.drawable.guidepages_focused);
				} else {
					mList_Dian.get(i).setBackgroundResource(
							R.drawable.guidepages_normal);
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};
	// 结束按钮点击事件
	public void click(View view) {
		// Finishing after the start removes the guide from the back stack, so Back from
		// HomeActivity does not return here.
		Intent intent = new Intent(GuidePages.this, HomeActivity.class);
		startActivity(intent);
		finish();
	}
}
