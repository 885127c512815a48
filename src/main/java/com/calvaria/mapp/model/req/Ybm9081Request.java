/*
 * Records one maintenance entry: carId as a nullable Integer, the customer, item, mileage, fee and
 * remark as strings, and a list of replaced parts. Each part is a nested bean that carries only an
 * image as bytes.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

import java.util.List;

/**
 * 养修记录录入
 */
public class Ybm9081Request extends TSBody {

	private Integer carId;
	private String customerId;
	/**
	 * Stored as a string and never checked against the noted range, so "06" or null is accepted.
	 */
	private String maintenItem; // 01-05
	private String mileAge;
	private String payFee;
	private String remark;
	private List<MaintenancePart> parts; // 更换部件

	public Integer getCarId() {
		return carId;
	}

	public void setCarId(Integer carId) {
		this.carId = carId;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getMaintenItem() {
		return maintenItem;
	}

	public void setMaintenItem(String maintenItem) {
		this.maintenItem = maintenItem;
	}

	public String getMileAge() {
		return mileAge;
	}

	public void setMileAge(String mileAge) {
		this.mileAge = mileAge;
	}

	public String getPayFee() {
		return payFee;
	}

	public void setPayFee(String payFee) {
		this.payFee = payFee;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public List<MaintenancePart> getParts() {
		return parts;
	}

	public void setParts(List<MaintenancePart> parts) {
		this.parts = parts;
	}

	/**
	 * A static nested type, so parts can be built without an outer request instance; its pic array
	 * is kept by reference.
	 */
	public static class MaintenancePart {

		private byte[] pic;

		public byte[] getPic() {
			return pic;
		}

		public void setPic(byte[] pic) {
			this.pic = pic;
		}
	}
}
