/*
 * Lists the sub-accounts of the current user. Each SubUser carries a code, name, type, status and
 * mobile phone. The response and SubUser both implement Serializable, so the list can go through
 * Java serialization if its own implementation supports it.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.io.Serializable;
import java.util.List;

/**
 * 子账户列表
 */
public class Ybm9031Response extends TSBody implements Serializable {

	private List<SubUser> subUsers;

	public List<SubUser> getSubUsers() {
		return subUsers;
	}

	public void setSubUsers(List<SubUser> subUsers) {
		this.subUsers = subUsers;
	}

	/**
	 * SubUser is static, so it can be built without an enclosing response. status is a string
	 * code, so compare it as a string, for example "1".equals(status). Comparing with an int does
	 * not compile, and == tests object identity rather than content.
	 */
	public static class SubUser implements Serializable {

		private String userCode;
		private String userName;
		private String userType;
		private String status; // 1 启用 2 停用
		private String mobilePhone;

		public String getUserCode() {
			return userCode;
		}

		public void setUserCode(String userCode) {
			this.userCode = userCode;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getUserType() {
			return userType;
		}

		public void setUserType(String userType) {
			this.userType = userType;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getMobilePhone() {
			return mobilePhone;
		}

		public void setMobilePhone(String mobilePhone) {
			this.mobilePhone = mobilePhone;
		}
	}
}
