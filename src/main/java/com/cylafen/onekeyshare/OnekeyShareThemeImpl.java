/*
 * Opens the platform picker for the current screen orientation, shares the stored map through the
 * chosen platform, and turns the platform's result callback into a toast. show must run first,
 * because it stores the context that the toasts use.
 */
package com.cylafen.onekeyshare;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.cylafen.cloudar.R;
import com.cylafen.onekeyshare.themes.land.PlatformPageLand;
import com.cylafen.onekeyshare.themes.port.PlatformPagePort;

import java.util.HashMap;

/**
 * 分享界面：按屏幕方向打开横屏或竖屏的平台列表，选中的平台分享后提示结果
 */
public class OnekeyShareThemeImpl implements PlatformActionListener {
	private HashMap<String, Object> shareParamsMap;
	private Context context;

	public OnekeyShareThemeImpl(HashMap<String, Object> shareParamsMap) {
		this.shareParamsMap = shareParamsMap;
	}

	public void show(Context context) {
		this.context = context;
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			new PlatformPageLand(this).show(context);
		} else {
			new PlatformPagePort(this).show(context);
		}
	}

	/** 用选中的平台分享 **/
	public void share(Platform platform) {
		// Registering this object as listener first routes the complete, error and cancel
		// callbacks to the toasts below.
		platform.setPlatformActionListener(this);
		// The parameters are built from the map at this moment, so they hold whatever the setters
		// had stored by the time of the pick.
		platform.share(new Platform.ShareParams(shareParamsMap));
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		Toast.makeText(context, R.string.ssdk_oks_share_completed, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		Toast.makeText(context, R.string.ssdk_oks_share_failed, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Toast.makeText(context, R.string.ssdk_oks_share_canceled, Toast.LENGTH_SHORT).show();
	}
}
