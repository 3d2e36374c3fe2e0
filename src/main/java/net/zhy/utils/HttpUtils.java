/*
 * doGet is the only helper. It reads the whole body into memory before returning and decodes it as
 * UTF-8 whatever charset the server names.
 */
package net.zhy.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP helpers over HttpURLConnection.
 */
public class HttpUtils {
	/**
	 * GETs the url and returns the body as UTF-8. Throws when the request fails or the status is not 200.
	 */
	public static String doGet(String urlStr) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
		try {
			// getResponseCode sends the request. Any status other than 200 becomes an IOException
			// that names the code and the url.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + urlStr);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			// disconnect runs whether the body was read or an exception was thrown.
			conn.disconnect();
		}
	}
}
