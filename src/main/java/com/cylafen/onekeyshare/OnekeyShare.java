/*
 * Collects share fields in one map, each setter storing or replacing one key, and show hands that
 * same map to OnekeyShareThemeImpl, which builds the share parameters from it only when a platform
 * is picked. A setter called after show but before the pick therefore still reaches the share.
 */
package com.cylafen.onekeyshare;

import android.content.Context;

import java.util.HashMap;

/**
 * 快捷分享：保存要分享的字段，show 时交给 OnekeyShareThemeImpl 打开平台列表
 */
public class OnekeyShare {
	private HashMap<String, Object> shareParamsMap = new HashMap<String, Object>();

	/** 关闭sso授权：分享时不经过客户端授权 **/
	public void disableSSOWhenAuthorize() {
		shareParamsMap.put("disableSSO", true);
	}

	public void setTitle(String title) {
		shareParamsMap.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		shareParamsMap.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		shareParamsMap.put("text", text);
	}

	public void setImageUrl(String imageUrl) {
		shareParamsMap.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		shareParamsMap.put("url", url);
	}

	public void setComment(String comment) {
		shareParamsMap.put("comment", comment);
	}

	public void setSite(String site) {
		shareParamsMap.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		shareParamsMap.put("siteUrl", siteUrl);
	}

	/** 启动分享GUI **/
	public void show(Context context) {
		new OnekeyShareThemeImpl(shareParamsMap).show(context);
	}
}
