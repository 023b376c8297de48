/*
 * Gives Volley's ImageLoader an in-memory bitmap cache keyed by image URL, backed by an LruCache
 * limited by total byte size.
 */
package com.cylafen.utils.tools;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 缓存Bitmap
 * 
 */
public class BitmapCache implements ImageLoader.ImageCache {
	private LruCache<String, Bitmap> mLruCache;

	@SuppressLint("NewApi")
	public BitmapCache() {
		// The limit is in bytes because sizeOf reports bytes.
		int maxSize = 4 * 1024 * 1024;// 4MB
		/**
		 * 重写方法sizeOf用于获取每个图片的大小
		 */
		mLruCache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// For example, a 100x100 ARGB_8888 bitmap has 400 row bytes, so 400 × 100 = 40,000
				// bytes, and about 104 of them fit.
				return value.getRowBytes() * value.getHeight();
			}

		};
	}

	/**
	 * 根据图片的URL获取图片内容。
	 */
	@SuppressLint("NewApi")
	@Override
	public Bitmap getBitmap(String url) {
		return mLruCache.get(url);
	}

	/**
	 * 根据图片的URL添加图片到LruCache中
	 */
	@SuppressLint("NewApi")
	@Override
	public void putBitmap(String url, Bitmap bitmap) { // bitmap为图片的内容
		// Inserting past the limit evicts the least recently used entries.
		mLruCache.put(url, bitmap);
	}

}
