/*
 * Hosts the main screen: a three-page ViewPager whose pages are the decor views of activities run
 * inside a LocalActivityManager, with a RadioGroup as the tab bar. Page swipes check the matching
 * radio button, and checking a button recolors the three labels and moves the pager, so the two
 * listeners keep tab and page in step. Selecting the third tab also measures the cache with
 * CacheSize and writes a readable size into MyActivity's label. A UnityPlayer is created here, and
 * Back needs two presses to exit. The trailing public methods forward string calls to the
 * UnityMainActivity instance.
 */
package com.cylafen.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.cylafen.adapters.HomeViewPagerAdapter;
import com.cylafen.cloudar.R;
import com.cylafen.cloudar.UnityMainActivity;
import com.cylafen.utils.cache.CacheSize;
import com.cylafen.utils.tools.AR_Constants;
import com.cylafen.utils.tools.ExitUtil;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class HomeActivity extends Activity {
	public UnityPlayer mUnityPlayer;
	private ViewPager mViewPager;
	private RadioGroup mRadioGroup;
	private RadioButton mMenu_home, mMenu_find, mMenu_my;
	private LocalActivityManager mLocalActivityManager;

	private List<View> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// Kept in a field because onKeyDown calls quit() on it when the app exits.
		mUnityPlayer = new UnityPlayer(this);

		UpdateWindow();

		mViewPager = (ViewPager) findViewById(R.id.home_viewPager);
		mRadioGroup = (RadioGroup) findViewById(R.id.home_RadioGroup);

		mMenu_home = (RadioButton) findViewById(R.id.home_rb1);
		mMenu_find = (RadioButton) findViewById(R.id.home_rb2);
		mMenu_my = (RadioButton) findViewById(R.id.home_rb3);

		mList = new ArrayList<View>();
		
		mLocalActivityManager = new LocalActivityManager(HomeActivity.this, true);
		// The manager must receive the create call before startActivity, and onDestroy pairs it
		// with dispatchDestroy.
		mLocalActivityManager.dispatchCreate(savedInstanceState);
		
		Intent MainIntent = new Intent(HomeActivity.this, MainActivity.class);
		// The first two tabs both run MainActivity; the distinct ids passed to startActivity give
		// each tab its own embedded instance.
		Intent FindIntent = new Intent(HomeActivity.this, MainActivity.class);
		Intent MyIntent = new Intent(HomeActivity.this, MyActivity.class);
		
		View MainView = mLocalActivityManager.startActivity("MainActivity", MainIntent).getDecorView();
		View FindView = mLocalActivityManager.startActivity("FindActivity", FindIntent).getDecorView();
		View MyView = mLocalActivityManager.startActivity("MyActivity", MyIntent).getDecorView();
		
		// Add order fixes page indexes 0, 1 and 2, which the tab switch and onPageSelected rely
		// on.
		mList.add(MainView);
		mList.add(FindView);
		mList.add(MyView);

		HomeViewPagerAdapter adapter = new HomeViewPagerAdapter(HomeActivity.this, mList);
		mViewPager.setAdapter(adapter);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// Assumes the radio group's children are exactly the three buttons in page order, so
			// child i is the tab for page i.
			@Override
			public void onPageSelected(int position) {
				((RadioButton) mRadioGroup.getChildAt(position)).setChecked(true);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageScrollStateChanged(int state) {}
		});

		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@SuppressLint("ResourceAsColor")
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				// ====================== 首页 ==========================
				case R.id.home_rb1:
					mMenu_home.setTextColor(getResources().getColor(
							R.color.home_menutext_checked));
					mMenu_find.setTextColor(getResources().getColor(
							R.color.home_menutext_unchecked));
					mMenu_my.setTextColor(getResources().getColor(
							R.color.home_menutext_unchecked));
					mViewPager.setCurrentItem(0);
					break;
				// ===================== 发现 ===========================
				case R.id.home_rb2:
					mMenu_find.setTextColor(getResources().getColor(
							R.color.home_menutext_checked));
					mMenu_home.setTextColor(getResources().getColor(
							R.color.home_menutext_unchecked));
					mMenu_my.setTextColor(getResources().getColor(
							R.color.home_menutext_unchecked));
					mViewPager.setCurrentItem(1);
					break;
				// ===================== 我的 =============================
				case R.id.home_rb3:
					// The size is cut by integer division: 500 gives "500B", 1536 gives 1536/1024
					// = 1 and "1KB", and 3145728 gives 3145728/1024/1024 = 3 and "3M".
					int cacheSize = getCacheSize();
					if (cacheSize / 1024 < 1) {
						// The label is reached through MyActivity's static mMyActivity field, so
						// it is refreshed every time this tab is checked.
						MyActivity.mMyActivity.mTv_cacheSize.setText(cacheSize
								+ "B");
					} else {
						if (cacheSize / 1024 / 1024 < 1) {
							cacheSize = cacheSize / 1024;
							MyActivity.mMyActivity.mTv_cacheSize
									.setText(cacheSize + "KB");
						} else {
							if (cacheSize / 1024 / 1024 >= 1) {
								cacheSize = (cacheSize / 1024) / 1024;
								MyActivity.mMyActivity.mTv_cacheSize
										.setText(cacheSize + "M");
							}
						}
					}

					mMenu_my.setTextColor(getResources().getColor(
							R.color.home_menutext_checked));
					mMenu_home.setTextColor(getResources().getColor(
							R.color.home_menutext_unchecked));
					mMenu_find.setTextColor(getResources().getColor(
							R.color.home_menutext_unchecked));
					mViewPager.setCurrentItem(2);
					break;
				}
			}
		});
	}
	@Override
	protected void onDestroy() {
		// Passing isFinishing() lets the manager finish the embedded activities when this one is
		// going away for good.
		mLocalActivityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	private ExitUtil exit=new ExitUtil();
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first Back press shows a toast, arms ExitUtil and returns without calling super,
			// so the activity stays; only a press while isExit() is true finishes it.
			if (!exit.isExit()) {
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
				exit.clickTwoExit();
				return false;
			} else {
				finish();
				// The Unity player is quit after finish, and the key event then still falls
				// through to super.onKeyDown.
				mUnityPlayer.quit();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private void UpdateWindow() {
		// The dialog appears only when AR_Constants.isUpdate is set; both buttons just dismiss it.
		if (AR_Constants.isUpdate) {
			AlertDialog.Builder build = new AlertDialog.Builder(this)
					.setTitle("版本更新")
					.setMessage("是否升级")
					.setPositiveButton("是", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.setNegativeButton("否", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			build.create().show();
		}
	}
	/**
	 * 获取缓存大小
	 * 
	 * @return 缓存大小
	 */
	private int getCacheSize() {
		// A new CacheSize is built on each call, so the size is recomputed every time the third
		// tab is checked.
		return new CacheSize(this).getAllCacheSize();
	}
	
	/**
	 * Each of these methods calls UnityMainActivity.GetInstance() and passes its argument straight
	 * through; TakePhoto maps to SendReFirsh, and the two getters return whatever that instance
	 * returns.
	 */
	public void IntoHomeActivity(String string) {
		UnityMainActivity.GetInstance().IntoHomeActivity(string);
	}

	public void TakePhoto(String string) {
		UnityMainActivity.GetInstance().SendReFirsh(string);
	}

	public void OpenPhoto(String string) {
		UnityMainActivity.GetInstance().OpenPhoto(string);
	}

	public void NetWorkError(String string) {
		UnityMainActivity.GetInstance().NetWorkError(string);
	}

	public String GetbundleIdentifier() {
		return UnityMainActivity.GetInstance().GetbundleIdentifier();
	}

	public String GetbundleVersion() {
		return UnityMainActivity.GetInstance().GetbundleVersion();
	}
}
