/*
 * Reports whether the device has a connected network by asking the system ConnectivityManager for
 * the info of every known network. The Context is kept from construction and used on each call to
 * fetch that service.
 */
package com.cylafen.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNetWorkUtil {

	private Context mContext;
	
	public CheckNetWorkUtil(Context context) {
		mContext = context;
	}
	/**
	 * 判断网络是否打开
	 * @return
	 */
	public boolean checkNetWork() {
		boolean net_on = false;
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] net = cm.getAllNetworkInfo();
		// Stops at the first network in the CONNECTED state; if the array is empty, or none is
		// connected, the result stays false.
		for (int i = 0; i < net.length; i++) {
			if (net[i].getState() == NetworkInfo.State.CONNECTED) {
				net_on = true;
				break;
			}
		}
		return net_on;
	}
	
	/**
	 * 获取大网络状态
	 * 
	 * @return
	 */
	public NetworkInfo[] getNetWorkType() {
		// 设置网络链接的
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Gives null when the connectivity service is unavailable, so callers must check before
		// iterating.
		return connectivityManager == null ? null : connectivityManager
				.getAllNetworkInfo();// 获取可用网络列表

	}
}
