/*
 * Sends blocking form POSTs to the shop's API and returns the answer's body as a UTF-8 string,
 * turning every I/O failure into an empty string. The server address is read from the system
 * property once, when the class loads, so setting it later has no effect.
 */
package com.galnelor.diet.customer.util;

import android.util.Log;

import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpUtil {

	/**
	 * The shop's API. The system property shop.api.url points it elsewhere, such as at the
	 * stand-in server on this machine.
	 */
	public static final String URL_SERVER = System.getProperty("shop.api.url",
			"http://u.shop-portal.example/index.php?ctrl=app");

	/**
	 * Sends the pairs to url as a form POST and returns the answer's body, or "" when the
	 * request fails.
	 */
	public static String post(String url, BasicNameValuePair[] pairs) {
		// Declared outside the try so the finally block can disconnect even when sending or
		// reading fails.
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			// Joins name=value pairs with &, each side URL-encoded as UTF-8; for example (q, "a
			// b") and (page, "2") give q=a+b&page=2, and an empty array sends an empty body.
			for (BasicNameValuePair pair : pairs) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
			// Network use on the main thread raises NetworkOnMainThreadException, which is not an
			// IOException and is not caught here, so callers must run this off the main thread.
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// Ten seconds to connect and ten more for each read to wait.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// HttpURLConnection throws here for an error status, so such answers also end in the
			// catch and give "".
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			Log.e("HttpUtil", "post " + url + " failed", e);
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
