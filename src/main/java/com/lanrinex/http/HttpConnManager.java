/*
 * Builds Apache HttpClient instances backed by a thread-safe pooled connection manager, and holds
 * the server endpoint URLs that callers post to. Each call to getHttpClient creates fresh
 * parameters, a scheme registry for http on 80 and https on 443, and a new connection manager. It
 * stores the parameters and manager in static fields, so those fields always describe the most
 * recent client. The URL fields are public and non-final, so callers can repoint them at run time.
 */
package com.lanrinex.http;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpConnManager {
	/**
	 * Replaced on every getHttpClient call rather than shared between clients.
	 */
	private static HttpParams httpParams;
	public static final int MAX_TOTAL_CONNECTIONS = 10000;
	/**
	 * Milliseconds to wait for a free pooled connection; 20000 ms is 20 seconds.
	 */
	public static final int WAIT_TIMEOUT = 20000;
	public static final int MAX_ROUTE_CONNECTIONS = 10000;
	/**
	 * Milliseconds allowed to open a socket; READ_TIMEOUT below caps the wait for data on an open
	 * socket.
	 */
	public static final int CONN_TIMEOUT = 20000;
	public static final int READ_TIMEOUT = 20000;
	private static ClientConnectionManager connectionManager;
	/**
	 * The three hosts differ only in port, and each URL below adds its path to one of them.
	 */
	private static final String D_HOST = "http://www.server.example:10027";
	private static final String U_HOST = "http://www.server.example:10025";
	private static final String W_HOST = "http://www.server.example:10020";
	public static String DATA_URL = D_HOST + "/muas/business.do?method=crequest";
	public static String WEB_URL = W_HOST + "/bmuas/business.do?method=crequest";
	public static String UPLOAD_URL = U_HOST + "/upload/MUploadServlet.do";

	/**
	 * 获取HttpClient
	 */
	public static HttpClient getHttpClient() {
		// Each call builds new parameters, so changing the constants affects only clients created
		// afterwards.
		httpParams = null;
		httpParams = new BasicHttpParams();
		ConnManagerParams.setMaxTotalConnections(httpParams, MAX_TOTAL_CONNECTIONS);
		ConnManagerParams.setTimeout(httpParams, WAIT_TIMEOUT);
		ConnPerRouteBean connPerRoute = new ConnPerRouteBean(MAX_ROUTE_CONNECTIONS);
		ConnManagerParams.setMaxConnectionsPerRoute(httpParams, connPerRoute);
		HttpConnectionParams.setConnectionTimeout(httpParams, CONN_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, READ_TIMEOUT);
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		// A new pool is made per call, so two clients from this method never share connections,
		// and the static field keeps only the latest pool.
		connectionManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
		HttpClient httpClient = new DefaultHttpClient(connectionManager, httpParams);
		return httpClient;
	}
}
