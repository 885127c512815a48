/*
 * Request holder carrying an operflag string and a list of mer line items, each with goods id,
 * quantity, unit price and order amount as strings. Nothing is parsed here, so quantities and
 * prices reach the receiver as the exact text that was set.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

import java.util.List;

// 大订单列表查询
public class Ybm9067Request extends TSBody {

	private String operflag; // IN String 输入规格码(英文逗号分隔，如规格1,规格2,规格3)

	private List<mer> merlist;

	public String getOperflag() {
		return operflag;
	}

	public void setOperflag(String operflag) {
		this.operflag = operflag;
	}

	public List<mer> getMerlist() {
		return merlist;
	}

	public void setMerlist(List<mer> merlist) {
		this.merlist = merlist;
	}

	/**
	 * Static nested, so list elements can be created without an outer Ybm9067Request instance.
	 */
	public static class mer {

		private String gdsid; // IN String 商品id

		private String gdsamount; // IN String 商品数量

		private String price; // IN String 商品单价

		private String orderamount; // IN String 大订单金额

		public String getGdsid() {
			return gdsid;
		}

		public void setGdsid(String gdsid) {
			this.gdsid = gdsid;
		}

		public String getGdsamount() {
			return gdsamount;
		}

		public void setGdsamount(String gdsamount) {
			this.gdsamount = gdsamount;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getOrderamount() {
			return orderamount;
		}

		public void setOrderamount(String orderamount) {
			this.orderamount = orderamount;
		}
	}

}
