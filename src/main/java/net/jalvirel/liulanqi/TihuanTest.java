/*
 * Browser screen like MentionsActivity, except that its identity values come from two preference
 * files. onCreate reads user_id and channel_id from the kkme-userid file and weizhi from
 * localmessage, then builds startUrl. A worker thread downloads that URL and posts the result to
 * the main-thread Handler for display. Toolbar handling, link interception, search, home
 * navigation and lifecycle forwarding match MentionsActivity, with user_id taking the place of
 * uniqueid.
 */
package net.jalvirel.liulanqi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.stat.StatService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.jalvirel.R;
import net.zhy.utils.HttpUtils;

/**
 * Variant of MentionsActivity. Its first page is fetched with HttpUtils.doGet on a worker thread
 * and shown with loadDataWithBaseURL instead of loadUrl.
 */
public class TihuanTest extends Activity {

	private static final String TAG = "webtag";
	//主页面上边的导航条
	private TextView title;
	private ImageView button_start;		
	private ImageView button_home;
	private ImageView button_back;		
	private ImageView button_next;
	private ImageView button_refresh;
	ProgressBar mprogressBar;
	EditText net_Address;
	
	RelativeLayout webview_layout;
	private SharedPreferences.Editor editor;
	private SharedPreferences sharedPrefrences;
	private WebView wv;  
	
	/**
	 * After onCreate appends the query, this is also the base URL that relative links in the
	 * downloaded HTML resolve against.
	 */
	private String startUrl = "http://search.example:116/";	
	/**
	 * Holds the downloaded HTML, or a fixed message if the download throws; it stays null until
	 * the worker thread assigns it.
	 */
	String page = null;
	String address = "http://search.example:116/";  //初始化网址
	
	private boolean isLoading = false;  //判断网页是否在加载，false表示没有加载，true表示正在加载
	private Handler handler = new Handler();
	public String weizhi;
	public String user_id;
	public String channel_id;
	/**
	 * Preferences file that supplies user_id and channel_id.
	 */
	private static final String FILENAME = "kkme-userid";

	
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mention);
		
		initView();
		
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        wv.getSettings().setSupportZoom(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.setVerticalScrollBarEnabled(false);    //取消垂直滚动条
        wv.setHorizontalScrollBarEnabled(false); //取消水平滚动条
        wv.clearCache(false);     //清除缓存
        wv.setWebViewClient(new MyWebViewClient(mprogressBar){
        	@Override
        	public void onPageFinished(WebView view, String url) {
        		// Cleared before checkButton so that the refresh icon and back/forward state
        		// reflect the finished page.
        		isLoading = false;
        		checkButton();
        		button_refresh.setImageResource(R.drawable.webview_refresh);
        		mProgressBar.setVisibility(View.GONE);
        		super.onPageFinished(view, url);
        	}
        	@Override
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {  //覆写shouldOverrideUrlLoading实现内部显示网页
        			// Only http, https or www URLs are loaded in this WebView, and any other URL
        			// is ignored. Returning true always keeps the WebView from loading the URL
        			// itself.
        			if (url.indexOf("http")==0||url.indexOf("https")==0||url.indexOf("www")==0) {
                        //处理http和https开头的url
                        view.loadUrl(url);
                   }
                return true;
            }
        	@Override
        	public void onPageStarted(WebView view, String url, Bitmap favicon) {
        		// Set before checkButton so the refresh button acts as stop while this page loads.
        		isLoading = true;
        		checkButton();
        		button_refresh.setImageResource(R.drawable.webview_stop);
        		mProgressBar.setVisibility(View.VISIBLE);
        		super.onPageStarted(view, url, favicon);
        	}
        });
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
            	mprogressBar.setProgress(progress);
            	Log.d(TAG, "progress================>" + progress);
            }
        });
        checkButton();
		// Missing keys read as empty strings, which leaves userid or weizhi empty in the query.
		sharedPrefrences =getBaseContext().getSharedPreferences(FILENAME,Context.MODE_PRIVATE);
		user_id = sharedPrefrences.getString("user_id", "");
		channel_id = sharedPrefrences.getString("channel_id", "");
		Log.d(TAG, "从文件中获取到的user_id：" + user_id);
		Log.d(TAG, "传递过来消息channel_id：" + channel_id);
		
		// The same field now points at a second file, and only weizhi is read from it.
		sharedPrefrences =getBaseContext().getSharedPreferences("localmessage",Context.MODE_PRIVATE);
		weizhi = sharedPrefrences.getString("weizhi", "");
		
		Log.d(TAG, "从文件中获取到的位置：" + weizhi);
		
		// Example: user_id u1 and weizhi w1 give the base followed by ?userid=u1&weizhi=w1.
		// channel_id is only logged.
		startUrl = startUrl+"?userid="+user_id+"&weizhi="+weizhi;
		
		Log.d(TAG, "传递过来正在打开的网址=>" + startUrl);
		
		Log.d(TAG,"网页替换内容实验");
		
		// The download runs on its own thread, so onCreate carries on without waiting for the
		// page.
		new Thread(){
			@Override
			public void run() {
				try {
					// page is written on this thread and read in the posted runnable. post() runs
					// after this write.
					page=HttpUtils.doGet(startUrl);
					Log.d(TAG, "获取到的网页内容："+page);
				} catch (Exception e) {
					// Any exception replaces the page with this message, and the message is then
					// displayed as the page body.
					page = "网络不通啊，检查检查吧";
				}
				// 下载完成后回到主线程显示内容
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The fetched HTML is shown as data rather than loaded from startUrl.
						wv.loadDataWithBaseURL(startUrl, page, "text/html", "utf-8", null);
					}
				});
			};
		}.start();

       
        wv.requestFocus();
        
        
		UpdateManager manager = new UpdateManager(this);
		// 检查软件更新
		manager.checkUpdate();
		
	    StatService.trackCustomEvent(this, "onCreate", "");
	    
	}
	
	/**
	 * 界面初始化
	 */
	private void initView() {
		mprogressBar = findViewById(R.id.mProgress);
		net_Address = findViewById(R.id.net_address);
		button_start = findViewById(R.id.start);
		button_home = findViewById(R.id.home);
		button_back = findViewById(R.id.button_back);
		button_next = findViewById(R.id.button_next);
		button_refresh = findViewById(R.id.button_refresh);

		button_start.setOnClickListener(clicklistener);
		button_home.setOnClickListener(clicklistener);
		button_back.setOnClickListener(clicklistener);
		button_next.setOnClickListener(clicklistener);
		button_refresh.setOnClickListener(clicklistener);
		
		wv = findViewById(R.id.webView);		
		webview_layout = findViewById(R.id.webviewRelativeLayout);
	}
	
	View.OnClickListener clicklistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Routes each toolbar click by view id to search, home, history navigation or refresh.
			switch (v.getId()) {
			case R.id.start:				
				startWeb();
				break;
			case R.id.home:				
				indexWeb();
				break;
			case R.id.button_back:
				wv.goBack();  //返回前一个页面
				break;
			case R.id.button_next:
				wv.goForward();  //前进下一个页面
				break;
			case R.id.button_refresh:
				// The same button stops a load in progress or reloads when idle, based on the flag
				// the WebViewClient keeps.
				if (isLoading) {
	                wv.stopLoading();
	            } else {
	                wv.reload();
	            }
				break;
			}
		}
	};



	@Override
	protected void onResume() {
		super.onResume();
		wv.onResume();
	}
	protected void startWeb() {
		address = net_Address.getText().toString();
		try {
			// Percent-encodes the typed text, so for example "a b&c" becomes a+b%26c. If encoding
			// fails, the unencoded text is kept.
			address = URLEncoder.encode(address,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Search URL: the encoded query plus the user_id and weizhi read in onCreate.
		address = "http://search.example:116/s?q="+address+"&userid="+user_id+"&weizhi="+weizhi;
        wv.loadUrl(address);
		wv.requestFocus();  //获取焦点
	}
	
	protected void indexWeb() {
		// Home is rebuilt from the base host and stored fields and loaded directly, not fetched
		// through HttpUtils.
		address = "http://search.example:116/?userid="+user_id+"&weizhi="+weizhi;
        wv.loadUrl(address);
		wv.requestFocus();  //获取焦点
	}

	@Override
	protected void onPause() {
		super.onPause();
		wv.onPause();
	}
	/**
	 * Back and forward are enabled only when history permits, and the refresh icon follows
	 * isLoading.
	 */
	public void checkButton() {
			//判断button是否可点击，WebView是否能够回退
			button_back.setEnabled(wv.canGoBack());
			//判断button是否可点击，WebView是否能够前进
			button_next.setEnabled(wv.canGoForward());
	        if(isLoading) {
	        	button_refresh.setImageResource(R.drawable.webview_stop);
	        } else {
	        	button_refresh.setImageResource(R.drawable.webview_refresh);
	        }
	        
	    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches and empties the WebView before destroy(), so it is out of the view tree when
		// destroyed.
		webview_layout.removeView(wv);
		wv.removeAllViews();
		wv.destroy();
	}
	
	@Override
	public void onBackPressed() {
		// WebView history is walked before the activity is closed.
		if(wv.canGoBack()){
			wv.goBack();
		} else {
			finish();
		}
	}
	



}
