/*
 * Adds up, in bytes, the files in three places: the images and date folders from GetDir, and
 * cloudar/data under the app's files directory.
 */
package com.cylafen.utils.cache;

import android.content.Context;
import android.os.Environment;

import com.cylafen.utils.tools.GetDir;

import java.io.File;

/**
 * 缓存大小：清除缓存时清空的图片缓存、Json缓存和 Unity 数据
 */
public class CacheSize {
	private Context mContext;

	public CacheSize(Context context) {
		mContext = context;
	}

	/** 文件夹大小（含子文件夹），单位字节 **/
	public long getFolderSize(File file) {
		long size = 0;
		File[] files = file.listFiles();
		if (files == null) {
			// listFiles gives null for a plain file or a missing folder, so a file counts its
			// length and anything else counts zero.
			return file.isFile() ? file.length() : 0;
		}
		for (File f : files) {
			size += getFolderSize(f);
		}
		return size;
	}

	/** 全部缓存大小，单位字节 **/
	public int getAllCacheSize() {
		File filesDir;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
			filesDir = mContext.getExternalFilesDir(null);
		} else {
			filesDir = mContext.getFilesDir();
		}
		// For example, 1024 bytes in images, 512 in date and 512 in cloudar/data give 2048.
		long size = getFolderSize(new GetDir(mContext, "images").getDiskCacheDir())
				+ getFolderSize(new GetDir(mContext, "date").getDiskCacheDir())
				+ getFolderSize(new File(filesDir, "cloudar/data"));
		return (int) size;
	}
}
