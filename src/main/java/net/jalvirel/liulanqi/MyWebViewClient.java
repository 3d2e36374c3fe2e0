/*
 * Overrides no WebViewClient callback, so all page handling is whatever subclasses add.
 * mProgressBar is set only in the constructor.
 */
package net.jalvirel.liulanqi;

import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * WebViewClient that keeps the page's progress bar for the activities' overrides.
 */
public class MyWebViewClient extends WebViewClient {
	protected ProgressBar mProgressBar;

	public MyWebViewClient(ProgressBar progressBar) {
		mProgressBar = progressBar;
	}
}
