package com.tencent.mm.sdk.modelmsg;

/** Stand-in for the WeChat SDK's send request (share service): the fields the app sets. */
public class SendMessageToWX {
	/**
	 * No scene constants here, while the WeChat SDK defines WXSceneSession and WXSceneTimeline.
	 */
	public static class Req {
		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
