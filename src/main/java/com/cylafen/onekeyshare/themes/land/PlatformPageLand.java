/*
 * Landscape variant of the platform page. onCreate requests landscape orientation before the base
 * setup runs, and newAdapter supplies the landscape adapter for the platform list.
 */
package com.cylafen.onekeyshare.themes.land;

import com.cylafen.onekeyshare.OnekeyShareThemeImpl;
import com.cylafen.onekeyshare.themes.PlatformPage;
import com.cylafen.onekeyshare.themes.PlatformPageAdapter;

import java.util.ArrayList;

/** 横竖屏切换时，切换到横屏时运行的代码 */
public class PlatformPageLand extends PlatformPage {

	public PlatformPageLand(OnekeyShareThemeImpl themeImpl) {
		super(themeImpl);
	}

	public void onCreate() {
		requestLandscapeOrientation();
		super.onCreate();
	}
	
	protected PlatformPageAdapter newAdapter(ArrayList<Object> platformList) {
		return new PlatformPageAdapterLand(this, platformList);
	}

}
