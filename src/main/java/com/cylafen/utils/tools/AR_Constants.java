package com.cylafen.utils.tools;

/**
 * 常量类
 */
public class AR_Constants {
	
	//软件更新
	public static final String APP_VERION = "http://203.0.113.10/GetVersion.action";
	/**
	 * Shared mutable flag, starts false; any code can change it at runtime.
	 */
	public static boolean isUpdate = false;
	
	//意见反馈
	public static final String FEEDBACK_RUL = "http://203.0.113.10/addFeedback.action?";
	
}
