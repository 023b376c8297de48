/*
 * Loads images into ImageViews through one shared Volley ImageLoader, whose cache checks memory
 * first, then a DiskLruCache, before a request goes to the network. getImageLoader builds the
 * loader lazily and records the application it was built for. The disk cache reads that recorded
 * application when it opens, so the field must be set before the cache is constructed. Disk hits
 * are copied into memory, and images Volley puts into the cache are written to both levels.
 */
package com.cylafen.disklru;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.cylafen.utils.tools.BitmapCache;
import com.cylafen.utils.tools.GetDir;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 图片加载：Volley 的 ImageLoader，先查内存缓存（BitmapCache），再查磁盘缓存（缓存目录下的 images，
 * 即 MyActivity 清除的那一个），都没有时从网络加载
 */
public class ImageCacheManger {
	private static ImageApplication mApplication;
	private static ImageLoader mImageLoader;

	private static ImageLoader getImageLoader() {
		ImageApplication application = ImageApplication.getInstance();
		// Rebuilds the queue and cache whenever ImageApplication.getInstance() returns a different
		// object than last time, so a new application never uses the old one's queue.
		if (mImageLoader == null || mApplication != application) {
			mApplication = application;
			RequestQueue queue = Volley.newRequestQueue(application);
			mImageLoader = new ImageLoader(queue, new DiskImageCache());
		}
		return mImageLoader;
	}

	/**
	 * 加载图片：加载中显示 defaultBitmap，失败时显示 errorBitmap（为 null 时不设置）
	 */
	public static void loadImage(String url, final ImageView imageView, final Bitmap defaultBitmap, final Bitmap errorBitmap) {
		// Volley calls onResponse at once, with a null bitmap on a cache miss, and again when the
		// image arrives; that first call is what shows defaultBitmap.
		getImageLoader().get(url, new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				if (response.getBitmap() != null) {
					imageView.setImageBitmap(response.getBitmap());
				} else if (defaultBitmap != null) {
					imageView.setImageBitmap(defaultBitmap);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				if (errorBitmap != null) {
					imageView.setImageBitmap(errorBitmap);
				}
			}
		});
	}

	/** 内存 + 磁盘两级缓存 **/
	private static class DiskImageCache implements ImageLoader.ImageCache {
		private BitmapCache mMemory = new BitmapCache();
		private DiskLruCache mDisk;

		DiskImageCache() {
			try {
				// One value per key, at most 10 MB on disk; if opening fails, mDisk stays null and
				// only the memory level works.
				mDisk = DiskLruCache.open(new GetDir(mApplication, "images").getDiskCacheDir(), 1, 1, 10 * 1024 * 1024);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		@Override
		public Bitmap getBitmap(String url) {
			Bitmap bitmap = mMemory.getBitmap(url);
			if (bitmap == null && mDisk != null) {
				try {
					DiskLruCache.Snapshot snapshot = mDisk.get(hashKey(url));
					if (snapshot != null) {
						// Index 0 is the only value, since the cache was opened with one value per
						// entry; a file that fails to decode gives null and is not kept in memory.
						bitmap = BitmapFactory.decodeStream(snapshot.getInputStream(0));
						snapshot.close();
						if (bitmap != null) {
							mMemory.putBitmap(url, bitmap);
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return bitmap;
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			mMemory.putBitmap(url, bitmap);
			if (mDisk == null) {
				return;
			}
			try {
				DiskLruCache.Editor editor = mDisk.edit(hashKey(url));
				if (editor != null) {
					OutputStream out = editor.newOutputStream(0);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
					editor.commit();
					mDisk.flush();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		/** DiskLruCache 的 key 只能是 [a-z0-9_-]，用 MD5 **/
		private String hashKey(String url) {
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				// The 16-byte digest is read as a positive number and written in hex, so keys are
				// lowercase hex of up to 32 digits with leading zeros dropped.
				return new BigInteger(1, md.digest(url.getBytes("UTF-8"))).toString(16);
			} catch (NoSuchAlgorithmException | IOException e) {
				// Masking the sign bit keeps the key non-negative; for example, a hashCode of -5
				// becomes 2147483643.
				return String.valueOf(url.hashCode() & 0x7fffffff);
			}
		}
	}
}
