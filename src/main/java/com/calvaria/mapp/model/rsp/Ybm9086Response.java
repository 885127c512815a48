/*
 * Carries system parameters grouped by key, where each map key leads to a list of SysParam entries
 * holding one text value each. The map and its lists stay null until they are set.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.util.List;
import java.util.Map;

/**
 * 系统参数
 */
public class Ybm9086Response extends TSBody {

	private Map<String, List<SysParam>> params;

	public Map<String, List<SysParam>> getParams() {
		return params;
	}

	public void setParams(Map<String, List<SysParam>> params) {
		this.params = params;
	}

	public static class SysParam {

		private String value;

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
