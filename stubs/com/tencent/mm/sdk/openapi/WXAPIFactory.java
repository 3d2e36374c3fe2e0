package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/**
 * Stand-in for the WeChat SDK's factory (a share service that can't be had here). Its IWXAPI asks the
 * PackageManager whether WeChat (com.tencent.mm) is installed, and sendReq hands the message's fields
 * to that package in a broadcast Intent.
 */
public class WXAPIFactory {
	private static final String WX_PACKAGE = "com.tencent.mm";
	private static final String ACTION_SEND = "com.tencent.mm.sdk.SEND_MESSAGE";

	/**
	 * checkSignature is ignored.
	 */
	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				// Returns true without registering anything with WeChat.
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				// The WeChat SDK opens WeChat itself rather than sending a broadcast, so nothing
				// here reaches a WeChat app.
				Intent intent = new Intent(ACTION_SEND).setPackage(WX_PACKAGE)
						.putExtra("appId", appId)
						.putExtra("transaction", req.transaction)
						.putExtra("scene", req.scene)
						.putExtra("title", req.message.title)
						.putExtra("description", req.message.description)
						.putExtra("thumbData", req.message.thumbData)
						.putExtra("webpageUrl", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
				context.sendBroadcast(intent);
				return true;
			}
		};
	}
}
