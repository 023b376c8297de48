/*
 * Turns each platform in the list into a grid cell showing its name and sends a click on that cell
 * to the owning page's onPlatformClick. lineSize is not used here; the page reads it to set the
 * grid's column count.
 */
package com.cylafen.onekeyshare.themes;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import java.util.ArrayList;

/**
 * 平台列表的适配器，每行 lineSize 个平台
 */
public class PlatformPageAdapter extends BaseAdapter {
	private PlatformPage page;
	private ArrayList<Object> platformList;
	private int lineSize;

	public PlatformPageAdapter(PlatformPage page, ArrayList<Object> platformList, int lineSize) {
		this.page = page;
		this.platformList = platformList;
		this.lineSize = lineSize;
	}

	public int getLineSize() {
		return lineSize;
	}

	@Override
	public int getCount() {
		return platformList.size();
	}

	@Override
	public Object getItem(int position) {
		return platformList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every list item must be a Platform, or this cast fails.
		final Platform platform = (Platform) platformList.get(position);
		TextView tv = new TextView(parent.getContext());
		tv.setGravity(Gravity.CENTER);
		// Padding is in pixels: 8 on the left and right, 24 on the top and bottom.
		tv.setPadding(8, 24, 8, 24);
		tv.setText(platform.getName());
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				page.onPlatformClick(platform);
			}
		});
		return tv;
	}
}
