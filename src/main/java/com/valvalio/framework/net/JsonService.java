/*
 * Sends a payload as a single url-encoded form field named "msg" in an HTTP POST to a class-wide
 * endpoint and returns the response body as a string. Each instance builds its own HTTP client
 * with 90-second timeouts, no automatic redirects, and schemes for http and https. Session state
 * is static and shared by all instances: a session id set through the setters goes out as a
 * JSESSIONID cookie, and the cookie store captured after each post is handed to the client of the
 * next post. When the endpoint is the literal "LOCALHOST", post skips the network and returns a
 * raw resource named by the hint. A second post overload sends four order fields to a caller-given
 * URL without the session cookie or cookie store.
 */
package com.valvalio.framework.net;

import android.util.Log;

import com.valvalio.framework.business.BusinessApplication;
import com.calvaria.mapp.model.rsp.Ybm9028Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;

/**
 * Service Module base on http post
 *
 */
public class JsonService {

	/**
	 * Connection Timeout (milliseconds)
	 */
	private static final int timeout = 90000;    // The Timeout Length
	/**
	 * Log tag, taken from the class name.
	 */
	private static String TAG = JsonService.class.getSimpleName();
	// Post key parameter & http default charset
	private static String POST_PARAM_KEY = "msg";
	private static String DEFAULT_CHARSET = "utf-8";
	// Service Location
	public static String SERVICE_LOCATION;
	/**
	 * Shared by every instance; a null or empty value means no Cookie header is added.
	 */
	private static String HTTP_SESSIONID = "";
	// Http client
	private DefaultHttpClient hc = null;
	/**
	 * Static, so cookies from one instance's responses reach later posts made through other
	 * instances; null until the first post completes.
	 */
	private static CookieStore cookieStore;

	public JsonService() {
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, DEFAULT_CHARSET);
		// Stale-connection checks are off, which saves a check before each request on a pooled
		// connection.
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		HttpConnectionParams.setSoTimeout(params, timeout);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		HttpClientParams.setRedirecting(params, false);  // Do not handle redirects automatically
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		// The thread-safe manager lets this one client run requests from several threads.
		ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
		hc = new DefaultHttpClient(manager, params);

		// A default is filled in only when nothing was assigned earlier. Because the field is
		// static, a value set before or after construction holds for all instances.
		if (SERVICE_LOCATION == null) {
			SERVICE_LOCATION= "http://www.service.example/rest";
		}
	}

	/**
	 * 处理测试用数据,模拟访问网络
	 *
	 * @param aPayload
	 * @param aHint
	 * @return
	 * @throws Exception
	 */
	public String postTestData(String aPayload, String aHint) throws Exception {
		// 处理响应
		int resId = 0;
		// For a hint of "login" this gives "<package>:raw/login". Passing a fully qualified name
		// with null type and package lets getIdentifier resolve it on its own.
		String resIdPath = BusinessApplication.applicationContext.getPackageName() + ":raw/" + aHint;
		resId = BusinessApplication.applicationContext.getResources().getIdentifier(resIdPath, null, null);
		// getIdentifier returns 0 when no such resource exists. This check only logs.
		if (resId <= 0) {
			Log.d(TAG, "没有找到资源文件: " + resIdPath);
		}
		InputStream in = BusinessApplication.applicationContext.getResources().openRawResource(resId);
		// Bytes are decoded with the platform default charset, not DEFAULT_CHARSET.
		String xmlString = new String(toByteArray(in));
		Log.d(TAG, xmlString);
		// 处理响应结束
		return xmlString;
	}

	/**
	 * Calls an JSON service as synchronous
	 *
	 * @param aPayload the JSON Payload string
	 * @return the JSON Result string
	 */
	public String post(String aPayload, String aHint) throws Exception {
		Log.d("Request service:::: ", SERVICE_LOCATION);
		Log.i("Request ", aPayload);
		// Putting the constant first keeps the comparison null-safe. In this mode the payload is
		// ignored and only the hint selects the data.
		if ("LOCALHOST".equals(SERVICE_LOCATION)) { // 测试环境，直接返回文件中的数据
			return postTestData(aPayload, aHint);
		}
		HttpPost post = new HttpPost(SERVICE_LOCATION);
		post.setHeader("content-type", "application/x-www-form-urlencoded");
		if (HTTP_SESSIONID != null && !"".equals(HTTP_SESSIONID)) {
			post.setHeader("Cookie", "JSESSIONID=" + HTTP_SESSIONID);
		}

		// Hands over the shared store before executing, so cookies saved by earlier posts go out
		// with this one.
		hc.setCookieStore(cookieStore);

		// Now Create Post Parameters
		List<NameValuePair> pam = new ArrayList<>();
		// Body becomes msg=<encoded payload>; for example {"a":1} is sent as
		// msg=%7B%22a%22%3A1%7D.
		pam.add(new BasicNameValuePair(POST_PARAM_KEY, aPayload));
		// Add parameters to request
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(pam, DEFAULT_CHARSET); // 设置其编码方式等
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		post.setEntity(entity);
		// Now make actual request
		HttpResponse rsp = null;
		String result = null;
	
			// Blocks the calling thread for up to the timeout. IOExceptions propagate to the
			// caller, and the status code is only logged, never checked.
			rsp = hc.execute(post);
			Log.d(TAG, rsp.getStatusLine().toString());
			// Captured after the response so cookies set by the server are kept for the next post.
			cookieStore = hc.getCookieStore();
			// Read response and return String
			result = EntityUtils.toString(rsp.getEntity(), DEFAULT_CHARSET);
			// DEFAULT_CHARSET applies only when the response's content type declares no charset.
			Log.i("result", result);

		return result;
	}
	/**
	 * Order overload: builds fixed form fields from orderInfo and posts them to url. It neither
	 * sends nor updates the session id or shared cookie store.
	 */
	public String post(String url,Ybm9028Response.OrderMainInfo orderInfo) throws Exception {
		Log.d("Request service:::: ", url);
		HttpPost post = new HttpPost(url);
		post.setHeader("content-type", "application/x-www-form-urlencoded");
		List<NameValuePair> pam = new ArrayList<>();
		pam.add(new BasicNameValuePair("WIDseller_email", "seller@service.example"));
		pam.add(new BasicNameValuePair("WIDout_trade_no", orderInfo.getOrderId()));
		pam.add(new BasicNameValuePair("WIDsubject", orderInfo.getOrderName()));
		pam.add(new BasicNameValuePair("WIDtotal_fee", orderInfo.getPrice()));
		// Add parameters to request
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(pam, DEFAULT_CHARSET); // 设置其编码方式等
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		post.setEntity(entity);
		// Now make actual request
		HttpResponse rsp = null;
		String result = null;
	
			// The body is returned whatever the status code.
			rsp = hc.execute(post);
			Log.d(TAG, rsp.getStatusLine().toString());
			// Read response and return String
			result = EntityUtils.toString(rsp.getEntity(), DEFAULT_CHARSET);
			Log.i("result", result);

		return result;
	}
	/**
	 * 测试使用，读输入流
	 *
	 * @param ins
	 * @return
	 * @throws IOException
	 */
	private byte[] toByteArray(InputStream ins) throws IOException {
		// Fails fast on a null stream, before any read.
		if (ins == null) {
			throw new IllegalArgumentException("InputStream may not be null");
		}
		InputStream instream = ins;
		ByteArrayBuffer buffer = new ByteArrayBuffer(4096);
		byte[] tmp = new byte[4096];
		int l;
		try {
			// Reads in 4096-byte chunks until end of stream. The buffer grows as needed, so the
			// stream's size is not limited here.
			while ((l = instream.read(tmp)) != -1) {
				buffer.append(tmp, 0, l);
			}
		} finally {
			// Closes the caller's stream even when a read fails.
			instream.close();
		}
		return buffer.toByteArray();
	}

	public static void setHttpSessionId(String session_id) {
		HTTP_SESSIONID = session_id;
	}

	public static String getSessionId() {
		return HTTP_SESSIONID;
		
	}

	/**
	 * Writes the same field as setHttpSessionId.
	 */
	public static void setHTTP_SESSIONID(String hTTP_SESSIONID) {
		HTTP_SESSIONID = hTTP_SESSIONID;
	}

}
