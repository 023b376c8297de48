/*
 * Mutable public-field record of a bitmap, a label and a click listener.
 */
package com.cylafen.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/** 自定义分享窗口logo项 */
public class CustomerLogo {
	public Bitmap logo;
	public String label;
	public View.OnClickListener listener;
}
