/*
 * Response holder for a list of per-user rows, each with a code, a name, a phone and four count
 * fields, all as strings. Nothing here fills or reads the list; whatever builds the response sets
 * it, and readers get the same reference back.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.util.List;

// 业务统计列表查询
public class Ybm9006Response extends TSBody {

	/**
	 * Stays null until setdList is called; an empty list and null are kept distinct.
	 */
	private List<UserBusinessItem> dList;

	public List<UserBusinessItem> getdList() {
		return dList;
	}

	public void setdList(List<UserBusinessItem> busiList) {
		this.dList = busiList;
	}

	public static class UserBusinessItem extends TSBody {

		private String usercode; // 规则码

		private String username; // 用户名称

		private String phone; // 电话

		/**
		 * The four totals are plain strings with no numeric parsing, so a non-numeric value passes
		 * through unchanged.
		 */
		private String total01; // 系统消息

		private String total02; // 报价单

		private String total03; // 下单

		private String total04; // 留言

		public String getUsercode() {
			return usercode;
		}

		public void setUsercode(String usercode) {
			this.usercode = usercode;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getTotal01() {
			return total01;
		}

		public void setTotal01(String total01) {
			this.total01 = total01;
		}

		public String getTotal02() {
			return total02;
		}

		public void setTotal02(String total02) {
			this.total02 = total02;
		}

		public String getTotal03() {
			return total03;
		}

		public void setTotal03(String total03) {
			this.total03 = total03;
		}

		public String getTotal04() {
			return total04;
		}

		public void setTotal04(String total04) {
			this.total04 = total04;
		}
	}
}
