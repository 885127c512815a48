/*
 * Holds one byte array; the accessors store and return the caller's array itself, not a copy.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

// 上传零件照片(新)
public class Ybm9062Request extends TSBody {
	
	private byte[] partsimage;

	public byte[] getPartsimage() {
		return partsimage;
	}

	public void setPartsimage(byte[] partsimage) {
		this.partsimage = partsimage;
	}
	
}
