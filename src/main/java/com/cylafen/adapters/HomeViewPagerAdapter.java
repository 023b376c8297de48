/*
 * Reuses the guide pager as it is: one page per list view, in list order, with each view as its
 * own page key.
 */
package com.cylafen.adapters;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 首页三个标签页的适配器，与引导页一样每个View一页
 */
public class HomeViewPagerAdapter extends GuidePagesAdapter {

	public HomeViewPagerAdapter(Context context, List<View> list) {
		super(context, list);
	}
}
