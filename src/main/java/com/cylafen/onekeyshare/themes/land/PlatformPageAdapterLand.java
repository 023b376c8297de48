/*
 * Landscape platform grid with six per row; for example, 13 platforms fill rows of 6, 6 and 1.
 */
package com.cylafen.onekeyshare.themes.land;

import com.cylafen.onekeyshare.themes.PlatformPage;
import com.cylafen.onekeyshare.themes.PlatformPageAdapter;

import java.util.ArrayList;

/** 横屏的平台列表：每行6个 */
public class PlatformPageAdapterLand extends PlatformPageAdapter {

	public PlatformPageAdapterLand(PlatformPage page, ArrayList<Object> platformList) {
		super(page, platformList, 6);
	}
}
