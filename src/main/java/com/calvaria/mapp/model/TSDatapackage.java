/*
 * Holds one header and one body as a mutable pair; callers build it empty, header-only or with
 * both, and fill the rest through the setters.
 */
package com.calvaria.mapp.model;

import com.valvalio.ts.mapp.model.core.IBody;
import com.valvalio.ts.mapp.model.core.IHeader;
import com.valvalio.ts.mapp.model.core.IMappDatapackage;

public class TSDatapackage implements IMappDatapackage{

	private IHeader header ;
	private IBody body ;
	public TSDatapackage(){
		
	}

	/**
	 * The body stays null until setBody is called.
	 */
	public TSDatapackage(TSHeader header){
		this.header = header;
	}
	
	public TSDatapackage(IHeader header,IBody body){
		this.header = header;
		this.body = body ;
	}

	@Override
	public IHeader getHeader() {
		return header;
	}

	@Override
	public IBody getBody() {
		return body;
	}

	@Override
	public void setBody(IBody body) {
		this.body = body;
	}
	@Override
	public void setHeader(IHeader header) {
		this.header = header;
	}
	
}
