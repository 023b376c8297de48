/*
 * Builds a File for a named subfolder under the app's cache directory, preferring external
 * storage.
 */
package com.cylafen.utils.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 获取缓存路径的类
 */
public class GetDir {
	
	private Context mContext;
	private String mUniqueName;
	
	public GetDir(Context context,String uniqueName) {
		mContext = context;
		mUniqueName = uniqueName;
	}

	/**
	 * 获取当前应用的缓存目录
	 * @return 目录
	 */
	public File getDiskCacheDir() {
		final String cachePath; // 缓存路径
		// External cache is used when storage is mounted or is built in; otherwise internal cache
		// is used.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) // SD卡可用
		|| !Environment.isExternalStorageRemovable()) { // SD卡不可移除
			cachePath = mContext.getExternalCacheDir().getPath();
		} else {
			cachePath = mContext.getCacheDir().getPath();
		}
		// For example, the name "bitmap" gives ".../cache/bitmap"; the folder is not created here.
		return new File(cachePath + File.separator + mUniqueName);
	}
}
