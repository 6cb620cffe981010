/*
 * Each call starts its own thread. That thread opens the connection, checks the status, reads the
 * whole body into memory and then hands one result to answer. answer posts the result to the UI
 * thread of the activity passed to the constructor. The tag is passed through unchanged, so one
 * listener can tell several requests apart.
 */
package com.my.businessbuilder;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Makes an HTTP request off the main thread and answers on the activity's UI thread: the body on
 * a 2xx or 3xx status, else the status or the error's message.
 */
public class RequestNetwork {
	
	private Activity activity;
	
	public RequestNetwork(Activity activity) {
		this.activity = activity;
	}
	
	public void startRequestNetwork(final String method, final String url, final String tag, final RequestListener requestListener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod(method);
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(15000);
					final int code = connection.getResponseCode();
					if (code >= 400) {
						answer(tag, requestListener, null, "HTTP " + code);
						return;
					}
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					try (InputStream in = connection.getInputStream()) {
						byte[] buffer = new byte[8192];
						for (int n; (n = in.read(buffer)) > 0;) {
							body.write(buffer, 0, n);
						}
					}
					// Decoded as UTF-8 whatever charset the server declares.
					answer(tag, requestListener, body.toString("UTF-8"), null);
				} catch (Exception e) {
					// String.valueOf turns a null message into the text "null". This keeps error
					// non-null, which answer relies on to choose the error path instead of calling
					// onResponse with a null body.
					answer(tag, requestListener, null, String.valueOf(e.getMessage()));
				}
			}
		}).start();
	}
	
	private void answer(final String tag, final RequestListener requestListener, final String response, final String error) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (error == null) {
					requestListener.onResponse(tag, response);
				} else {
					requestListener.onErrorResponse(tag, error);
				}
			}
		});
	}
	
	public interface RequestListener {
		void onResponse(String tag, String response);
		void onErrorResponse(String tag, String message);
	}
}
