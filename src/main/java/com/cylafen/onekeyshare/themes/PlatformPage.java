/*
 * Shows every platform the share SDK reports as a grid inside a dialog over the calling activity,
 * with the column count taken from the adapter a subclass supplies. show records the activity's
 * requested orientation before building the dialog, and dismissing the dialog sets it back. A
 * click on a cell closes the dialog, then shares through the chosen platform.
 */
package com.cylafen.onekeyshare.themes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.widget.GridView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.cylafen.cloudar.R;
import com.cylafen.onekeyshare.OnekeyShareThemeImpl;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 平台列表页：在当前界面上弹出，列出分享服务的全部平台，横竖屏由子类决定
 */
public abstract class PlatformPage {
	private OnekeyShareThemeImpl impl;
	private Activity activity;
	private Dialog dialog;
	private int orientation;

	public PlatformPage(OnekeyShareThemeImpl impl) {
		this.impl = impl;
	}

	public void show(Context context) {
		// The context must be an Activity, or this cast fails.
		activity = (Activity) context;
		orientation = activity.getRequestedOrientation();
		onCreate();
	}

	public void onCreate() {
		ArrayList<Object> platformList = new ArrayList<Object>(Arrays.asList(ShareSDK.getPlatformList()));
		PlatformPageAdapter adapter = newAdapter(platformList);
		GridView gridView = new GridView(activity);
		gridView.setNumColumns(adapter.getLineSize());
		gridView.setAdapter(adapter);

		dialog = new Dialog(activity);
		dialog.setTitle(R.string.ssdk_oks_share);
		dialog.setContentView(gridView);
		// 关闭时恢复界面原来的方向
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// Sets back the value saved in show, undoing any orientation the subclass
				// requested while the list was open.
				activity.setRequestedOrientation(orientation);
			}
		});
		dialog.show();
	}

	/** 子类返回横屏或竖屏的适配器 **/
	protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> platformList);

	protected void requestLandscapeOrientation() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	protected void requestPortraitOrientation() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/** 选中平台：关闭列表并分享 **/
	public void onPlatformClick(Platform platform) {
		// Needs show to have run, because the dialog is only created there.
		dialog.dismiss();
		impl.share(platform);
	}
}
