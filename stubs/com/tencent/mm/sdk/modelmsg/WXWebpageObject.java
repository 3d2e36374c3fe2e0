package com.tencent.mm.sdk.modelmsg;

/** Stand-in for the WeChat SDK's webpage object (share service): the page address shared. */
public class WXWebpageObject {
	public String webpageUrl;
}
