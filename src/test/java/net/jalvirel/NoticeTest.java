/*
 * Builds Notice for each test after starting AppServer and waits for its first toast, the VIP
 * price fetched in the background, so every test starts from a settled screen. click finds buttons
 * by their text. PayTask's paid flag is static, so tearDown resets it; without that, payments
 * would succeed in later tests.
 */
package net.jalvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.alipay.sdk.app.PayTask;

import java.util.ArrayList;
import java.util.List;

import net.alipay.PayActivity;
import net.jalvirel.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
	private AppServer server;
	private Notice notice;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start("30元", 1);
		notice = Robolectric.buildActivity(Notice.class).setup().get();
		// Waits for exactly one toast. Later checks read the latest toast, so this first one is
		// replaced by the toast a click shows.
		Async.idleUntil(() -> ShadowToast.shownToastCount() == 1);
	}

	@After
	public void tearDown() {
		server.stop();
		PayTask.setPaid(false);
	}

	@Test
	public void createShowsVipPrice() {
		assertEquals("VIP价格：30元", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareWithoutWeChatShowsToast() {
		click(notice, "分享");
		// The shadow PackageManager has no com.tencent.mm package, so sharing stops at this toast
		// and nothing is sent.
		assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsWebpageToWeChat() {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// Installing a PackageInfo for com.tencent.mm makes isWXAppInstalled return true, so the
		// share is sent as a broadcast.
		shadowOf(notice.getPackageManager()).installPackage(weChat);
		click(notice, "分享");

		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast is taken as the share. Earlier broadcasts are not checked.
		Intent intent = sent.get(sent.size() - 1);
		assertEquals("com.tencent.mm", intent.getPackage());
		assertEquals("medso，专业的医学搜索引擎", intent.getStringExtra("title"));
		assertEquals("MEDSO医学搜索，更专业，更精准，更全面，欢迎下载使用。", intent.getStringExtra("description"));
		assertTrue(intent.getStringExtra("webpageUrl").startsWith("http://fusion.qq.com/app_download?"));
		// Notice must share with scene 1. A missing extra would read as the default 0 and fail.
		assertEquals(1, intent.getIntExtra("scene", 0));
	}

	@Test
	public void payGoesThroughAlipay() throws Exception {
		click(notice, "付费");
		// The click on 付费 starts PayActivity. The same Intent is passed to buildActivity, so any
		// extras reach it.
		Intent intent = shadowOf(notice).getNextStartedActivity();
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();

		pay.findViewById(R.id.pay).performClick();
		Async.awaitPost();
		// The PayTask stub answers 6001 until setPaid(true), so the first attempt must fail.
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

		PayTask.setPaid(true);
		pay.findViewById(R.id.pay).performClick();
		Async.awaitPost();
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
	}

	private static void click(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// The first view whose text contains the string is clicked, because FIND_VIEWS_WITH_TEXT
		// matches substrings regardless of case. If no view matches, get(0) throws.
		found.get(0).performClick();
	}
}
