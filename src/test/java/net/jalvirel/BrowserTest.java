package net.jalvirel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import net.jalvirel.liulanqi.MentionsActivity;
import net.jalvirel.liulanqi.TihuanTest;
import net.jalvirel.liulanqi.UpdateManager;
import net.jalvirel.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
	/**
	 * The address MentionsActivity must load at start and after home. Its userid and weizhi match
	 * what setUp stores.
	 */
	private static final String START = "http://search.example:118/?userid=U1&weizhi=1.5@2.5";
	private AppServer server;

	@Before
	public void setUp() throws Exception {
		// The update test shows what the second argument does: with 1 no update is offered, and
		// with 2 one is.
		server = AppServer.start("30元", 1);
		Context app = RuntimeEnvironment.getApplication();
		// commit rather than apply, so the values are written before any activity reads them.
		app.getSharedPreferences("localmessage", Context.MODE_PRIVATE).edit()
				.putString("uniqueid", "U1").putString("weizhi", "1.5@2.5").commit();
	}

	@After
	public void tearDown() {
		// fetchFailureShowsMessage has already stopped the server when this runs, so stop is
		// called twice in that test.
		server.stop();
	}

	@Test
	public void startPageSearchAndHome() {
		MentionsActivity activity = Robolectric.buildActivity(MentionsActivity.class).setup().get();
		ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
		assertEquals(START, web.getLastLoadedUrl());

		((EditText) activity.findViewById(R.id.net_address)).setText("a b");
		activity.findViewById(R.id.start).performClick();
		// The space in "a b" reaches the query as +, and the stored userid and weizhi follow q.
		assertEquals("http://search.example:118/s?q=a+b&userid=U1&weizhi=1.5@2.5", web.getLastLoadedUrl());

		activity.findViewById(R.id.home).performClick();
		assertEquals(START, web.getLastLoadedUrl());
	}

	@Test
	public void refreshStopsWhileLoadingAndOnlyWebLinksLoad() {
		MentionsActivity activity = Robolectric.buildActivity(MentionsActivity.class).setup().get();
		WebView webView = activity.findViewById(R.id.webView);
		WebViewClient client = shadowOf(webView).getWebViewClient();

		client.onPageStarted(webView, START, null);
		// Between onPageStarted and onPageFinished a refresh click must not reload, so the count
		// stays 0. After onPageFinished, one click gives exactly one reload.
		activity.findViewById(R.id.button_refresh).performClick();
		assertEquals(0, shadowOf(webView).getReloadInvocations());
		client.onPageFinished(webView, START);
		activity.findViewById(R.id.button_refresh).performClick();
		assertEquals(1, shadowOf(webView).getReloadInvocations());

		// A tel: link is claimed (true) and never loaded into the WebView, so the last URL is
		// still START. An https link is loaded into the same WebView.
		assertTrue(client.shouldOverrideUrlLoading(webView, "tel:12345"));
		assertEquals(START, shadowOf(webView).getLastLoadedUrl());
		client.shouldOverrideUrlLoading(webView, "https://search.example/page");
		assertEquals("https://search.example/page", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void backWalksHistoryThenFinishes() {
		MentionsActivity activity = Robolectric.buildActivity(MentionsActivity.class).setup().get();
		ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
		// With two history entries, the first back goes back one page and the activity stays. The
		// second back, with no page left to go back to, finishes the activity.
		web.pushEntryToHistory(START);
		web.pushEntryToHistory("http://search.example:118/s?q=a");
		activity.onBackPressed();
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void fetchedPageIsShownWithItsAddressAsBase() throws Exception {
		// The userid comes from a different preference file and key than setUp's, while weizhi
		// still comes from localmessage, as the expected base URL shows.
		RuntimeEnvironment.getApplication().getSharedPreferences("kkme-userid", Context.MODE_PRIVATE).edit()
				.putString("user_id", "K7").commit();
		TihuanTest activity = Robolectric.buildActivity(TihuanTest.class).setup().get();
		ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
		// TihuanTest fetches on a background thread, so the looper is run until
		// loadDataWithBaseURL has been called, either with the page or with the error text.
		Async.idleUntil(() -> web.getLastLoadDataWithBaseURL() != null);
		// The fetched address, on port 116 rather than 118, is used as the base URL, so relative
		// links in the page resolve against it.
		assertEquals("http://search.example:116/?userid=K7&weizhi=1.5@2.5", web.getLastLoadDataWithBaseURL().baseUrl);
		// The page body must carry the userid and weizhi that were sent, so the check fails if the
		// query is built wrongly.
		assertTrue(web.getLastLoadDataWithBaseURL().data.contains("userid=K7 weizhi=1.5@2.5"));
	}

	@Test
	public void fetchFailureShowsMessage() throws Exception {
		// With the server stopped the fetch fails, and the error text is loaded as the page data
		// instead.
		server.stop();
		TihuanTest activity = Robolectric.buildActivity(TihuanTest.class).setup().get();
		ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
		Async.idleUntil(() -> web.getLastLoadDataWithBaseURL() != null);
		assertEquals("网络不通啊，检查检查吧", web.getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void updateOffersOnlyANewerVersion() throws Exception {
		Activity activity = Robolectric.buildActivity(MainCircle.class).setup().get();
		new UpdateManager(activity).checkUpdate();
		// Version 1 from the server must not count as newer. awaitPost lets the single callback
		// run before the check.
		Async.awaitPost();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		server.stop();
		// A server that reports 2 must be treated as newer, so a dialog appears.
		server = AppServer.start("30元", 2);
		new UpdateManager(activity).checkUpdate();
		Async.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The expected address is the part of the update reply after the @, trimmed.
		assertEquals("http://search.example:118/medso-2.apk", intent.getDataString());
	}
}
