/*
 * Base for XML replies. parse loads the text into a document through buildDocument, reads the
 * common RspCode, MSG and OrderId elements under /Response, then calls onParse so a subclass reads
 * its own nodes from the same document. onParse therefore runs only after the document is built,
 * and only for non-empty input.
 */
package com.valvalio.mapp;

import android.util.Log;

import com.valvalio.xml.XML2;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.dom4j.DocumentException;

/**
 * 封装基本 Response
 * 
 */
public abstract class XmlResponse extends XML2 {

	private static final String TAG = "ParsedResponse";
	
	protected static final String XML_RSPCODE = "/Response/RspCode";
	protected static final String XML_MSG = "/Response/MSG";
	protected static final String XML_ORDER_ID = "/Response/OrderId";
	protected String mRspCode = "";
	protected String mMsg = "";
	protected String mOrderId = "";

	public String getRspCode() {
		return mRspCode;
	}
	
	public String getMsg() {
		// A null or blank message is replaced by fixed fallback text and stored, so later calls
		// return the same text.
		if (mMsg == null || "".equals(mMsg.trim())) {
			mMsg = "系统错误";
		}
		return mMsg;
	}
	
	public void setMsg(String msg){
		this.mMsg = msg;
	}
	
	public String getOrderId(){
		return mOrderId;
	}
	
	/**
	 * 调用之后需要自行判断返回值
	 * 
	 * @param xmlData
	 */
	public void parse(String xmlData) throws DocumentException {
		if (xmlData != null && xmlData.length() > 0) {
			// getBytes() encodes with the platform's default charset.
			InputStream in = new ByteArrayInputStream(xmlData.getBytes());
			buildDocument(in);
			mRspCode = selectSingleNode(XML_RSPCODE).getText();
			mMsg = selectSingleNode(XML_MSG).getText();
			mOrderId = selectSingleNode(XML_ORDER_ID).getText();
			onParse();
		} else {
			// Empty input keeps every field at "" and onParse is not called.
			Log.d(TAG, "to be parsed xml data is null");
		}
	}

	/** 自行处理的内容 */
	protected abstract void onParse();

}
