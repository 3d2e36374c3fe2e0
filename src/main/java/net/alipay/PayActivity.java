/*
 * pay reads both TextViews on the main thread and hands only the finished order string to a new
 * thread, because views may be touched only on the main thread. PayTask.pay returns its result
 * string directly, so it runs off the main thread and the toast comes back through mHandler. Each
 * click starts its own thread and its own PayTask call.
 */
package net.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import net.jalvirel.R;

/**
 * Pays for the product that pay_main shows: the pay button asks Alipay's PayTask off the main thread
 * and shows the outcome in a toast.
 */
public class PayActivity extends Activity {
	/**
	 * This field is initialised when the activity is constructed on the main thread, so the
	 * no-argument Handler binds to the main looper and runnables posted from the worker thread run
	 * there.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_main);
		findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});
	}

	private void pay() {
		String subject = ((TextView) findViewById(R.id.product_subject)).getText().toString();
		String price = ((TextView) findViewById(R.id.product_price)).getText().toString();
		// With subject VIP and price 30 this gives subject="VIP"&total_fee="30", with each value
		// wrapped in double quotes.
		final String orderInfo = "subject=\"" + subject + "\"&total_fee=\"" + price + "\"";
		new Thread() {
			@Override
			public void run() {
				final String result = new PayTask(PayActivity.this).pay(orderInfo, true);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Any other status counts as a failure, for example 6001 or a reply
						// without a resultStatus.
						boolean paid = result.contains("resultStatus={9000}");
						Toast.makeText(PayActivity.this, paid ? "支付成功" : "支付失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}.start();
	}
}
