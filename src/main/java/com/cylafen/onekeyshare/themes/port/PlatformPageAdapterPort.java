/*
 * Portrait platform grid with three per row; for example, 13 platforms fill five rows, the last
 * holding one.
 */
package com.cylafen.onekeyshare.themes.port;

import com.cylafen.onekeyshare.themes.PlatformPage;
import com.cylafen.onekeyshare.themes.PlatformPageAdapter;

import java.util.ArrayList;

/** 竖屏的平台列表：每行3个 */
public class PlatformPageAdapterPort extends PlatformPageAdapter {

	public PlatformPageAdapterPort(PlatformPage page, ArrayList<Object> platformList) {
		super(page, platformList, 3);
	}
}
