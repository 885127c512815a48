/*
 * Base for tasks that post one JSON request and pass the parsed reply to a subclass. before shows
 * a progress dialog on the UI thread. doInBackground wraps the body and bizcode in a package with
 * a header, serialises it with Jackson, posts it through JsonService and stores the reply's header
 * and body. onPostExecute then routes on the response code: "0001" sends the user to Login,
 * otherwise after gets the body on "0000" only, unless isOperateRspCode passes every other code
 * through.
 */
package com.valvalio.mapp;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.valvalio.framework.net.JsonService;
import com.valvalio.shwsc.R;
import com.valvalio.ts.mapp.model.core.IBody;
import com.valvalio.ui.login.Login;
import com.valvalio.ui.main.MainTab;
import com.valvalio.util.DialogUtil;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.TSDatapackage;
import com.calvaria.mapp.model.TSHeader;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * 数据网络访问
 * 
 * @param <T>
 */
public abstract class HttpAsyncTask<T extends IBody> extends AsyncTask<Object, Void, Void> {

	protected Context mContext;
	/**
	 * Set from the reply in the background; stays null if the request or parse fails, which
	 * onPostExecute treats as no result.
	 */
	protected TSHeader header;
	/**
	 * Starts as the constructor argument and is replaced by the parsed reply body.
	 */
	protected T body;
	/**
	 * When true, after() runs for any code but "0001" and the base does not dismiss the progress
	 * dialog, so the subclass must.
	 */
	protected boolean isOperateRspCode = false;

	/**
	 * 初始化，传递响应 body 参数返回的 response 和上下文
	 */
	public HttpAsyncTask(T t, Context c) {
		mContext = c;
		body = t;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		before();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Void doInBackground(Object... params) {
		// params[0] must be an IBody and params[1] the bizcode String; fewer arguments fail before
		// any network call.
		if(params.length<2) {
			throw new IllegalArgumentException("数据请求参数需包含request body 和 bizcode提示");
		}
		IBody req = (IBody) params[0];
		String bizCode = (String)params[1];
		try{
	        // 解析 request body，发送 HttpRequest 请求
			JsonService jsonService = new JsonService();
			TSDatapackage data = new TSDatapackage();
			data.setBody(req);
			// A new local header carrying only the bizcode; it shadows the field, which is set
			// from the reply below.
			TSHeader header = new TSHeader();
			header.setBizCode(bizCode);
			data.setHeader(header);
			ObjectMapper mapper = new ObjectMapper();
			String request = mapper.writeValueAsString(data);
	        String response = jsonService.post(request,bizCode);
	        // 获取 response 返回状态码进行业务逻辑处理
	    	JsonResponse j = new JsonResponse();
	    	j.parse(response);
	    	this.header = j.getHeader();
	    	// The cast is unchecked; if the parsed body is not the subclass's T, a
	    	// ClassCastException surfaces when after() is called on the UI thread.
	    	this.body = (T) j.getBody();
		}catch(Exception ex){
			// Any failure leaves header unchanged, so onPostExecute only dismisses the dialog.
			ex.printStackTrace();
			ToastUtil.show(ex.getMessage());
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (header != null) {
			if ("0001".equals(header.getRespCode())) {
				DialogUtil.dismissDialog();
				// 登录超时，跳转到登录页
				ToastUtil.show(R.string.login_timeout);
				Intent intent = new Intent(mContext, Login.class);
				mContext.startActivity(intent);
				ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
				// Takes the top activity of the running task; the current screen is finished
				// unless it is MainTab, which is kept under the login screen.
				ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
				Log.i("class name", MainTab.class.getName() + "--" + cn.getClassName());
				if (!MainTab.class.getName().equals(cn.getClassName())) {
					((Activity) mContext).finish();
				}
			} else if (isOperateRspCode) {
				after(body);
			} else {
				DialogUtil.dismissDialog();
				if ("0000".equals(header.getRespCode())) {
					after(body);
				} else {
					ToastUtil.show(header.getRespMsg());
				}
			}
		} else {
			DialogUtil.dismissDialog();
		}
	}

	/**
	 * Subclasses may override this to start without the progress dialog.
	 */
	protected void before() {
		DialogUtil.showProgressDialog(mContext);
	}

	protected abstract void after(T response);
}
