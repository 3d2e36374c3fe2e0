/*
 * Each getHttp call starts its own thread, so calls are neither ordered nor limited. The handler
 * is taken from the main looper rather than the caller's, so getHttp may be called from any
 * thread.
 */
package net.jalvirel;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import net.zhy.utils.HttpUtils;

/**
 * GET off the main thread; the body is handed to the callback on the main thread. A failure is
 * logged and not called back.
 */
public class MyXUtilsGet {
	final public static String TAG = MyXUtilsGet.class.getSimpleName();

	public interface IOAuthCallBack {
		void getIOAuthCallBack(String result);
	}

	public void getHttp(final String url, final IOAuthCallBack callBack) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					final String result = HttpUtils.doGet(url);
					handler.post(new Runnable() {
						@Override
						public void run() {
							callBack.getIOAuthCallBack(result);
						}
					});
				} catch (Exception e) {
					// A non-200 status also ends here, because HttpUtils.doGet throws IOException
					// for it, so a caller such as UpdateManager then never hears back.
					Log.e(TAG, "GET failed: " + url, e);
				}
			}
		}.start();
	}
}
