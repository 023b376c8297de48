/*
 * Portrait variant of the platform page. onCreate requests portrait orientation before the base
 * setup runs, and newAdapter supplies the portrait adapter for the platform list.
 */
package com.cylafen.onekeyshare.themes.port;

import com.cylafen.onekeyshare.OnekeyShareThemeImpl;
import com.cylafen.onekeyshare.themes.PlatformPage;
import com.cylafen.onekeyshare.themes.PlatformPageAdapter;

import java.util.ArrayList;

/** 横竖屏切换时，切换到竖屏时运行的代码 */
public class PlatformPagePort extends PlatformPage {
	public PlatformPagePort(OnekeyShareThemeImpl themeImpl) {
		super(themeImpl);
	}

	public void onCreate() {
		requestPortraitOrientation();
		super.onCreate();
	}
	
	protected PlatformPageAdapter newAdapter(ArrayList<Object> platformList) {
		return new PlatformPageAdapterPort(this, platformList);
	}
 
}
