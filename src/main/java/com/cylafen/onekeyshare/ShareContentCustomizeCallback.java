/*
 * Single-method interface that receives the target Platform and its mutable ShareParams to edit.
 */
package com.cylafen.onekeyshare;

import cn.sharesdk.framework.Platform;

/** 定制化分享内容的回调，实现此接口，可以根据不用的平台，设置不同的分享内容 */
public interface ShareContentCustomizeCallback {
	public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
