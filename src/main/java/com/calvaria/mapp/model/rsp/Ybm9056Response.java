/*
 * Response type on TSBody with four independent String fields behind plain accessors. The values
 * are held as text with no parsing and no relation between them, and an unset one reads back as
 * null.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

public class Ybm9056Response extends TSBody {
	private String unpayment;
	private String undelivery;
	private String unaccept;
	private String uncomment;
	public String getUnpayment() {
		return unpayment;
	}
	public void setUnpayment(String unpayment) {
		this.unpayment = unpayment;
	}
	public String getUndelivery() {
		return undelivery;
	}
	public void setUndelivery(String undelivery) {
		this.undelivery = undelivery;
	}
	public String getUnaccept() {
		return unaccept;
	}
	public void setUnaccept(String unaccept) {
		this.unaccept = unaccept;
	}
	public String getUncomment() {
		return uncomment;
	}
	public void setUncomment(String uncomment) {
		this.uncomment = uncomment;
	}
	
}
