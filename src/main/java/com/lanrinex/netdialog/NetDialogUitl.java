/*
 * Fetches a fixed feed on a background thread and checks it for a marker phrase. If the phrase is
 * present, it cuts an APK download URL, intro text and version code out of the feed and posts them
 * to a handler as a NetShowDialog message. Callers reach the one instance through getSingleton and
 * call Init, which stores the activity, handler and output buffer before starting the thread.
 */
package com.lanrinex.netdialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class NetDialogUitl {

	private static final String QQ_ARTICLE_URL = "http://feeds.example/cgi-bin/cgi_rss_out?uin=10000";
	private static final String SWITCH = "从那时起，已经两年时间了，没有他一点消息";
	private final static String URL_START = "apkurlstart";
	private final static String URL_STOP = "apkurlstop";
	private final static String versionCode_START = "apkversionCodestart";
	private final static String versionCode_STOP = "apkversionCodestop";
	private final static String intro_START = "apkintrostart";
	private final static String intro_STOP = "apkintrostop";

	/**
	 * Caller-supplied buffer that receives the extracted URL. It is appended to and never cleared,
	 * so repeated Init calls with the same buffer accumulate URLs.
	 */
	private StringBuffer Url;
	private Handler myHandler;
	private Activity myActivity;

	private NetDialogUitl() {
	}

	public Activity getMyActivity() {
		return myActivity;
	}

	public void setMyActivity(Activity myActivity) {
		this.myActivity = myActivity;
	}

	private static NetDialogUitl mySingleton = new NetDialogUitl();

	public static NetDialogUitl getSingleton() {
		return mySingleton;
	}

	public void Init(Activity myActivity, Handler myHandler, StringBuffer Url) {
		setMyActivity(myActivity);
		this.myHandler = myHandler;
		this.Url = Url;

		new Thread() {
			@Override
			public void run() {
				super.run();

				HttpGet getMethod = new HttpGet(QQ_ARTICLE_URL);
				HttpClient httpClient = new DefaultHttpClient();

				try {
					HttpResponse response = httpClient.execute(getMethod); // 执行GET方法

					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String result = EntityUtils.toString(
								response.getEntity(), "utf-8"); // 获得返回的字符串

						// Responses without the marker phrase are ignored, and no message is sent.
						if (result.contains(SWITCH)) {// 解析是否为有用的参数

							// 接下来需要对字符串进行解析
							Message msg = new Message();
							msg.what = MyHandler.NetShowDialog;
							Bundle myBundle = new Bundle();

							// The URL is required: without both URL markers nothing is sent. Intro
							// and versionCode are added only when their own markers are present.
							if (result.contains(URL_START)
									&& result.contains(URL_STOP)) {
								// Takes the text between the first start marker and the first stop
								// marker: for the body xapkurlstartABCapkurlstopy, the url is ABC.
								// If the stop marker comes first, substring throws and the general
								// catch below logs it, so no message goes out.
								String result_URL = result.substring(
										result.indexOf(URL_START)
												+ URL_START.length(),
										result.indexOf(URL_STOP));

								myBundle.putString("url", result_URL);

								if (result.contains(intro_START)
										&& result.contains(intro_STOP)) {
									String intro = result.substring(
											result.indexOf(intro_START)
													+ intro_START.length(),
											result.indexOf(intro_STOP));
									myBundle.putString("intro", intro);
								}

								if (result.contains(versionCode_START)
										&& result.contains(versionCode_STOP)) {
									String versionCode = result.substring(
											result.indexOf(versionCode_START)
													+ versionCode_START
															.length(),
											result.indexOf(versionCode_STOP));

									myBundle.putString("versionCode",
											versionCode);
								}

								msg.setData(myBundle);
								NetDialogUitl.this.Url.append(result_URL);
								// The message is handled on the handler's own thread, where
								// MyHandler opens the dialog.
								NetDialogUitl.this.myHandler.sendMessage(msg);
							}
						}
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Connections are released on every path, including after an exception.
					httpClient.getConnectionManager().shutdown();
				}
			}
		}.start();
	}

}
