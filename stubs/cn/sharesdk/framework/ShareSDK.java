/*
 * Stand-in for the share service's SDK (cn.sharesdk.framework.ShareSDK). The social share service
 * is not rebuilt here: initSDK makes a fixed list of platforms whose share posts nothing.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	private static Platform[] mPlatforms;

	public static void initSDK(Context context) {
		if (mPlatforms == null) {
			mPlatforms = new Platform[] { new Platform("Wechat"), new Platform("WechatMoments"),
					new Platform("QQ"), new Platform("SinaWeibo"), new Platform("Email") };
		}
	}

	public static Platform[] getPlatformList() {
		return mPlatforms;
	}
}
