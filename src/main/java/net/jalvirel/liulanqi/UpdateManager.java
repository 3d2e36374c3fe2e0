/*
 * checkUpdate returns at once. The parse and the dialog run later on the main thread, through
 * MyXUtilsGet's callback, so mContext must then still be an Activity that AlertDialog.Builder can
 * show a dialog in. Nothing is shown when the fetch fails or when the server's code is not higher
 * than the installed one.
 */
package net.jalvirel.liulanqi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import net.jalvirel.MyXUtilsGet;

/**
 * Asks the search site for the newest version ("versionCode@apk address") and, when it is newer than
 * the installed one, offers to open the apk address.
 */
public class UpdateManager {
	private static final String TAG = "UpdateManager";
	private static final String UPDATE_URL = "http://search.example:118/update";
	private Context mContext;

	public UpdateManager(Context context) {
		mContext = context;
	}

	public void checkUpdate() {
		new MyXUtilsGet().getHttp(UPDATE_URL, new MyXUtilsGet.IOAuthCallBack() {
			@Override
			public void getIOAuthCallBack(String result) {
				String[] newest = result.split("@");
				if (Integer.parseInt(newest[0].trim()) > getVersionCode()) {
					showNoticeDialog(newest[1].trim());
				}
			}
		});
	}

	private int getVersionCode() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "no package info", e);
			// Returning 0 makes any positive code from the server count as newer, so the dialog is
			// offered.
			return 0;
		}
	}

	private void showNoticeDialog(final String apkUrl) {
		new AlertDialog.Builder(mContext)
				.setTitle("软件更新")
				.setMessage("发现新版本，是否更新？")
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The address is opened with ACTION_VIEW, so the download is left to
						// whichever app handles that URL. The negative button has a null listener,
						// so it only dismisses the dialog.
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}
}
