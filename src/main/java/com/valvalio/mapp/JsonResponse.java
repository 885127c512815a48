/*
 * Splits a JSON reply into its "header" and "body" members and deserialises them with Jackson as
 * TSHeader and IBody.
 */
package com.valvalio.mapp;

import com.valvalio.ts.mapp.model.core.IBody;
import com.calvaria.mapp.model.TSHeader;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

public class JsonResponse {
	
	private TSHeader header;
	private IBody body;
	
	/**
	 * 调用之后需要自行判断返回值
	 * 
	 * @param resp
	 */
	public void parse(String resp)  throws Exception{
		ObjectMapper mapper = null;
		// Null or empty input leaves both fields as they were (null on a new instance); parse
		// errors propagate to the caller.
		if(resp!=null&&resp.length()>0) {
			mapper = new ObjectMapper();
			JsonNode json = mapper.readTree(resp);
			
			this.header = mapper.readValue(json.get("header"), TSHeader.class);
			this.body = mapper.readValue(json.get("body"), IBody.class);
		}
	}

	public TSHeader getHeader() {
		return header;
	}

	public void setHeader(TSHeader header) {
		this.header = header;
	}

	public IBody getBody() {
		return body;
	}

	public void setBody(IBody body) {
		this.body = body;
	}

}
