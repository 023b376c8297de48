/*
 * Hosts a UnityPlayer as the whole content view and passes the activity lifecycle on to it:
 * resume, pause, and quit on destroy. The player and the live activity sit in static fields so
 * other code can reach them, and both are null before onCreate and after onDestroy. The other
 * public methods are called by name from outside the class: they open home, ask the media scanner
 * to index a file, open the image picker, toast a network error, and report the package name and
 * version name.
 */
package com.cylafen.cloudar;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.cylafen.activity.HomeActivity;
import com.cylafen.utils.tools.AR_Constants;
import com.unity3d.player.UnityPlayer;

import java.io.File;

/**
 * 承载 Unity 三维场景的界面，Unity 脚本经 HomeActivity 调用这里的方法
 */
public class UnityMainActivity extends Activity {
	/** 列表数据地址 **/
	public static final String UNITY_UIVIEW = AR_Constants.SERVER + "/QueryUiViewAllDate.action?";
	/** 场景XML地址，后面接场景id **/
	public static final String UNITY_SENDXML = AR_Constants.SERVER + "/QueryScenesXml.action?id=";
	/** 正在运行的播放器，未创建时为 null **/
	public static UnityPlayer mUnityPlayer;
	private static UnityMainActivity mInstance;

	public static UnityMainActivity GetInstance() {
		return mInstance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInstance = this;
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mUnityPlayer.pause();
	}

	@Override
	protected void onDestroy() {
		// The player quits and both statics are cleared before super.onDestroy, so later lookups
		// get null instead of the destroyed activity.
		mUnityPlayer.quit();
		mUnityPlayer = null;
		mInstance = null;
		super.onDestroy();
	}

	/** 返回首页 **/
	public void IntoHomeActivity(String string) {
		startActivity(new Intent(this, HomeActivity.class));
	}

	/** 拍照保存后通知媒体库扫描，相册才能看到 **/
	public void SendReFirsh(String path) {
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
	}

	/** 打开相册 **/
	public void OpenPhoto(String string) {
		startActivity(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
	}

	/** 网络错误提示 **/
	public void NetWorkError(String string) {
		Toast.makeText(this, "网络连接失败！", Toast.LENGTH_SHORT).show();
	}

	public String GetbundleIdentifier() {
		return getPackageName();
	}

	public String GetbundleVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
