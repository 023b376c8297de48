/*
 * Holds the server endpoints built from one base address, plus a shared update flag.
 */
package com.cylafen.utils.tools;

/**
 * 常量类
 */
public class AR_Constants {
	
	//服务器地址：系统属性 cloudar.server，未设置时为默认地址
	public static final String SERVER = System.getProperty("cloudar.server", "http://203.0.113.10");
	//软件更新
	public static final String APP_VERION = SERVER + "/GetVersion.action";
	public static boolean isUpdate = false;
	
	//意见反馈
	public static final String FEEDBACK_RUL = SERVER + "/addFeedback.action?";
	
}
