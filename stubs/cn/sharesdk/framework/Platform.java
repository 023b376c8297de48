/*
 * Stand-in for one platform of the share service (cn.sharesdk.framework.Platform). Its share posts
 * nothing: it logs what it was given (tag "ShareSDK") and reports completion to its listener.
 */
package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_SHARE = 9;
	private final String mName;
	private PlatformActionListener mListener;

	public Platform(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		mListener = listener;
	}

	public void share(ShareParams params) {
		Log.i("ShareSDK", mName + " share " + params.mParams);
		// Completes at once, inside share, with an empty result; this stub never calls onError or
		// onCancel, unlike the real SDK.
		if (mListener != null) {
			mListener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}

	/** The fields to share, by name (title, titleUrl, text, imageUrl, url ...). */
	public static class ShareParams {
		private final HashMap<String, Object> mParams;

		public ShareParams(HashMap<String, Object> params) {
			mParams = new HashMap<String, Object>(params);
		}
	}
}
