/*
 * Response holder for a list of supplier rows, plus a comparator that sorts such rows by distance.
 * BusinessItem only stores strings. CompareBusinessItem reads distance and buyername through the
 * getters, so those fields must be set on every row before a list is sorted with it.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.util.Comparator;
import java.util.List;

//供应商列表查询
public class Ybm9008Response extends TSBody {

	private List<BusinessItem> busiList;

	public List<BusinessItem> getBusiList() {
		return busiList;
	}

	public void setBusiList(List<BusinessItem> busiList) {
		this.busiList = busiList;
	}

	public static class BusinessItem {

		private String busicode;  // 规则码

		private String busiImg; // 商家图像

		private String buyername; // 供应商名称

		private String buyeraddress; // 供应商地址

		private String buyerstatus; // 供应商状态

		/**
		 * distance is a String, and CompareBusinessItem parses it as a number before comparing.
		 */
		private String distance; // 距离

		private String lbs; // 供应商对应lbs编码

		private String busiphone; // 供应商手机号

		public String getBusicode() {
			return busicode;
		}

		public void setBusicode(String busicode) {
			this.busicode = busicode;
		}

		public String getBuyername() {
			return buyername;
		}

		public void setBuyername(String buyername) {
			this.buyername = buyername;
		}

		public String getBuyeraddress() {
			return buyeraddress;
		}

		public void setBuyeraddress(String buyeraddress) {
			this.buyeraddress = buyeraddress;
		}

		public String getBuyerstatus() {
			return buyerstatus;
		}

		public void setBuyerstatus(String buyerstatus) {
			this.buyerstatus = buyerstatus;
		}

		public String getDistance() {
			return distance;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public String getLbs() {
			return lbs;
		}

		public void setLbs(String lbs) {
			this.lbs = lbs;
		}

		public String getBusiImg() {
			return busiImg;
		}

		public void setBusiImg(String busiImg) {
			this.busiImg = busiImg;
		}

		public String getBusiphone() {
			return busiphone;
		}

		public void setBusiphone(String busiphone) {
			this.busiphone = busiphone;
		}
	}

	/**
	 * Declared for Object, which still satisfies Comparator<? super BusinessItem> when sorting a
	 * List<BusinessItem>. Every element must be a BusinessItem, or the cast throws
	 * ClassCastException.
	 */
	public static class CompareBusinessItem implements Comparator<Object> {

		@Override
		public int compare(Object o1, Object o2) {
			BusinessItem bItem1 = (BusinessItem) o1;
			BusinessItem bItem2 = (BusinessItem) o2;
			// Items are ordered by numeric distance first and by buyername only when the distances
			// are equal; a null in either field throws NullPointerException.
			int flag = Double.compare(Double.parseDouble(bItem1.getDistance()),
					Double.parseDouble(bItem2.getDistance()));
			// Reached only when both parsed distances are equal; for example, "3" and "3.0" both
			// give 3.0, so the tie falls to buyername.
			if (0 == flag) {
				// String.compareTo is case-sensitive and orders by UTF-16 code units, so "Zeta"
				// sorts before "alpha".
				flag = bItem1.getBuyername().compareTo(bItem2.getBuyername());
			}
			// A negative result puts o1 first; distances "2.5" and "10" give a negative flag, the
			// reverse of plain string order. A non-numeric distance throws NumberFormatException
			// before this point.
			return flag;
		}
	}
}
