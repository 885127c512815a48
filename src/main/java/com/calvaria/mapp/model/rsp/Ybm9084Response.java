/*
 * Holds the answer to a maintenance-record query as a list of records. Each record carries a
 * customer and car, an item code, a time as ready-made text, a remark, and a list of parts whose
 * only field is an id. Both nested classes are Serializable, so a record or a part can be placed
 * in an Intent or Bundle as a Serializable extra.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.io.Serializable;
import java.util.List;

/**
 * 养修记录查询
 */
public class Ybm9084Response extends TSBody {

	/**
	 * Stays null until set, so a reader of getMaintences must handle null as well as an empty
	 * list.
	 */
	private List<CustMaintence> maintences;

	public List<CustMaintence> getMaintences() {
		return maintences;
	}

	public void setMaintences(List<CustMaintence> maintences) {
		this.maintences = maintences;
	}

	public static class CustMaintence implements Serializable {

		private String customerName;
		private String carNum;
		private String carInfo;
		/**
		 * The item is kept as a text code, so compare it with equals rather than as a number.
		 */
		private String maintenItem; // 01-05
		private String maintenTimeStr;
		private String remark;
		/**
		 * Null when the record has no parts set; iterate only after a null check.
		 */
		private List<MaintencePart> parts;

		public String getCustomerName() {
			return customerName;
		}

		public void setCustomerName(String customerName) {
			this.customerName = customerName;
		}

		public String getCarNum() {
			return carNum;
		}

		public void setCarNum(String carNum) {
			this.carNum = carNum;
		}

		public String getCarInfo() {
			return carInfo;
		}

		public void setCarInfo(String carInfo) {
			this.carInfo = carInfo;
		}

		public String getMaintenItem() {
			return maintenItem;
		}

		public void setMaintenItem(String maintenItem) {
			this.maintenItem = maintenItem;
		}

		public String getMaintenTimeStr() {
			return maintenTimeStr;
		}

		public void setMaintenTimeStr(String maintenTimeStr) {
			this.maintenTimeStr = maintenTimeStr;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public List<MaintencePart> getParts() {
			return parts;
		}

		public void setParts(List<MaintencePart> parts) {
			this.parts = parts;
		}
	}

	public static class MaintencePart implements Serializable {

		private String vfsId; // 图片URL

		public String getVfsId() {
			return vfsId;
		}

		public void setVfsId(String vfsId) {
			this.vfsId = vfsId;
		}
	}
}
