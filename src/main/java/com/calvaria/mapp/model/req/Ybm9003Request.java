/*
 * Carries the user code with the old and new passcodes for one passcode change; the three strings
 * are stored and returned exactly as set, with no check that the two passcodes differ.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 修改密码
 */
public class Ybm9003Request extends TSBody {

	private String userCode;
	private String oldPasscode;
	private String newPasscode;

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getOldPasscode() {
		return oldPasscode;
	}

	public void setOldPasscode(String oldPasscode) {
		this.oldPasscode = oldPasscode;
	}

	public String getNewPasscode() {
		return newPasscode;
	}

	public void setNewPasscode(String newPasscode) {
		this.newPasscode = newPasscode;
	}
}
