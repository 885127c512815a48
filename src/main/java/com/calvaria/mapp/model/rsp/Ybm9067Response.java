/*
 * Response type on TSBody with one list of Couponse entries. Each Couponse keeps its amounts and
 * dates as Strings with plain accessors, implements Serializable, and overrides toString to print
 * every field in a fixed order. No arithmetic ties the amount fields together; each holds only
 * what its setter last received.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.io.Serializable;
import java.util.List;

public class Ybm9067Response extends TSBody {
	/**
	 * Null until setCouponslist runs, and the getter returns the stored list itself.
	 */
	private List<Couponse> couponslist;
	
	public static class Couponse implements Serializable {
		/**
		 * Evaluates to "Couponse", the simple class name, when the class is initialised.
		 */
		public static final String TAG = Couponse.class.getSimpleName();
		private String bookid;
		private String bookitemid;
		
		private String couponsamount; // 优惠卷金额
		
		private String couponsfee;     //优惠卷面额
		private String usefee; //已用额度
		private String leftfee; //可用余额
		private String freezefee ;//冻结额度
		
		private String validdate; // 生效日期
		private String expiredate; // 失效日期
		
		public String getBookid() {
			return bookid;
		}
		public void setBookid(String bookid) {
			this.bookid = bookid;
		}
		public String getBookitemid() {
			return bookitemid;
		}
		public void setBookitemid(String bookitemid) {
			this.bookitemid = bookitemid;
		}
		public String getCouponsamount() {
			return couponsamount;
		}
		public void setCouponsamount(String couponsamount) {
			this.couponsamount = couponsamount;
		}
		
		public String getCouponsfee() {
			return couponsfee;
		}
		public void setCouponsfee(String couponsfee) {
			this.couponsfee = couponsfee;
		}
		public String getUsefee() {
			return usefee;
		}
		public void setUsefee(String usefee) {
			this.usefee = usefee;
		}
		public String getLeftfee() {
			return leftfee;
		}
		public void setLeftfee(String leftfee) {
			this.leftfee = leftfee;
		}
		public String getFreezefee() {
			return freezefee;
		}
		public void setFreezefee(String freezefee) {
			this.freezefee = freezefee;
		}
		public String getValiddate() {
			return validdate;
		}
		public void setValiddate(String validdate) {
			this.validdate = validdate;
		}
		public String getExpiredate() {
			return expiredate;
		}
		public void setExpiredate(String expiredate) {
			this.expiredate = expiredate;
		}
		/**
		 * Builds the text by plain concatenation, so unset fields print as null. For example,
		 * bookid "b1" with every other field unset gives "Couponse [bookid=b1, bookitemid=null,
		 * couponsamount=null, …" and ends with "expiredate=null]".
		 */
		@Override
		public String toString() {
			return "Couponse [bookid=" + bookid + ", bookitemid=" + bookitemid + ", couponsamount=" + couponsamount
					+  ", couponsfee=" + couponsfee + ", usefee=" + usefee
					+ ", leftfee=" + leftfee + ", freezefee=" + freezefee + ", validdate=" + validdate + ", expiredate="
					+ expiredate + "]";
		}
	}

	public List<Couponse> getCouponslist() {
		return couponslist;
	}

	public void setCouponslist(List<Couponse> couponslist) {
		this.couponslist = couponslist;
	}

}
