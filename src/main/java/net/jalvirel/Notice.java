/*
 * Shows a screen that, on creation, registers with WeChat through its SDK and fetches a VIP price
 * over HTTP to show in a toast. Its two click handlers either share a web page link to WeChat or
 * open the payment screen. The api field set in onCreate is shared state that share2weixin depends
 * on, so sharing works only after onCreate has run.
 */
package net.jalvirel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.alipay.PayActivity;

public class Notice extends Activity {
	final public static String TAG = Notice.class.getSimpleName();

	// IWXAPI 是第三方app和微信通信的openapi接口
	private IWXAPI api;

	private EditText userNicknamewEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice);
		
		// 通过工厂得到一个IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
		// 将应用的appId注册到微信
		api.registerApp(WX_APP_ID);
		getPrice();
	}
	public void fenxiang(View view){
		// Passes scene value 1 as the flag that share2weixin places in req.scene.
		share2weixin(1);
	}
	public void fufei(View view){
		Intent intent = new Intent(Notice.this,PayActivity.class);
		startActivity(intent);
	}
	// 微信AppID
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";

	// flag 是分享的场景（聊天，朋友圈）
	private void share2weixin(int flag){
	    // 判断手机上是否安装了微信
	    if(!api.isWXAppInstalled()){
	        // Without the client nothing is built or sent; the user only sees this toast.
	        Toast.makeText(this,"您还未安装微信客户端",Toast.LENGTH_SHORT).show();
	    }else{
	        // 初始化一个WXWebpageObject对象
	        WXWebpageObject webpage=new WXWebpageObject();
	        webpage.webpageUrl = "http://fusion.qq.com/app_download?appid=YOUR_QQ_APP_ID&platform=qzone&via=QZ.MOBILEDETAIL.QRCODE&u=YOUR_QQ_UIN";


	         // 用WXWebpageObject对象初始化一个WXMediaMessage对象
	        WXMediaMessage msg=new WXMediaMessage(webpage);
	        msg.title = "medso，专业的医学搜索引擎";
	        msg.description = "MEDSO医学搜索，更专业，更精准，更全面，欢迎下载使用。";
	        // The thumbnail is decoded from a drawable resource and attached to the message before
	        // the message is wrapped in the request.
	        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weixin);
	        msg.setThumbImage(thumb);


	        // 构造一个Req
	        SendMessageToWX.Req req=new SendMessageToWX.Req();
	        // The current time in milliseconds gives each request a distinct transaction string.
	        req.transaction=String.valueOf(System.currentTimeMillis());
	        req.message=msg;
	        req.scene = flag;

	        // 调用api接口发送数据到微信
	        api.sendReq(req);
	    }
	}
    //远程获取VIP价格
    public void getPrice(){
    	MyXUtilsGet httpUtil = new MyXUtilsGet();
		String getUrl = "http://chat.service.example:8102/chat/&type=get-vip-price&username=medso&end";
		httpUtil.getHttp(getUrl, new MyXUtilsGet.IOAuthCallBack() {
			@Override
			public void getIOAuthCallBack(String result) {
				// Shows the raw server response as the price text, with no parsing.
				Toast.makeText(Notice.this,"VIP价格："+result,Toast.LENGTH_SHORT).show();
			}
		});
    }
}
