/*
 * Customer query response: a list of Customer entries, each with id, name, linkNum, address,
 * faceUrl, carTip and its own list of Car entries. Car holds carId, carNum, carInfo, carVin,
 * carUrl, brand, model, displacement with displacementId, marketYear, mileage, buyTimeStr,
 * carOwner and carDriveNum. Customer and Car implement Serializable directly.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.io.Serializable;
import java.util.List;

/**
 * 客户查询
 */
public class Ybm9078Response extends TSBody {

	/**
	 * Null if unset. Each Customer is independent and carries its own cars list.
	 */
	private List<Customer> custs;

	public List<Customer> getCusts() {
		return custs;
	}

	public void setCusts(List<Customer> custs) {
		this.custs = custs;
	}

	public static class Customer implements Serializable {

		private String customerId;
		private String customerName;
		private String linkNum;
		private String address;
		private String faceUrl;
		/**
		 * carTip is a string separate from cars, so changing the cars list does not update it.
		 */
		private String carTip;
		/**
		 * Stored by reference with no copy. Car is declared as a sibling of Customer, so code
		 * outside this file names it Ybm9078Response.Car.
		 */
		private List<Car> cars;

		public String getCustomerId() {
			return customerId;
		}

		public void setCustomerId(String customerId) {
			this.customerId = customerId;
		}

		public String getCustomerName() {
			return customerName;
		}

		public void setCustomerName(String customerName) {
			this.customerName = customerName;
		}

		public String getLinkNum() {
			return linkNum;
		}

		public void setLinkNum(String linkNum) {
			this.linkNum = linkNum;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getFaceUrl() {
			return faceUrl;
		}

		public void setFaceUrl(String faceUrl) {
			this.faceUrl = faceUrl;
		}

		public String getCarTip() {
			return carTip;
		}

		public void setCarTip(String carTip) {
			this.carTip = carTip;
		}

		public List<Car> getCars() {
			return cars;
		}

		public void setCars(List<Car> cars) {
			this.cars = cars;
		}
	}

	/**
	 * Car is static and not nested inside Customer, so it can be created without any Customer
	 * instance.
	 */
	public static class Car implements Serializable {

		/**
		 * carId is an Integer, not an int, so it can be null when no value was set. Unboxing a
		 * null into an int throws NullPointerException.
		 */
		private Integer carId;
		private String carNum;
		private String carInfo;
		private String carVin;
		private String carUrl;
		private String brand;
		private String model;
		private String displacement;
		/**
		 * This numeric id sits beside the displacement text, and nothing in the class keeps the
		 * two consistent.
		 */
		private Integer displacementId;
		private String marketYear;
		/**
		 * For example, int km = car.getMileage() throws when mileage is null, while Integer m =
		 * car.getMileage() keeps the null so it can be checked.
		 */
		private Integer mileage;
		/**
		 * Kept as a string, with no parsing or format check in this class.
		 */
		private String buyTimeStr;
		private String carOwner;
		private String carDriveNum;

		public Integer getCarId() {
			return carId;
		}

		public void setCarId(Integer carId) {
			this.carId = carId;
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

		public String getCarVin() {
			return carVin;
		}

		public void setCarVin(String carVin) {
			this.carVin = carVin;
		}

		public String getCarUrl() {
			return carUrl;
		}

		public void setCarUrl(String carUrl) {
			this.carUrl = carUrl;
		}

		public String getBrand() {
			return brand;
		}

		public void setBrand(String brand) {
			this.brand = brand;
		}

		public String getModel() {
			return model;
		}

		public void setModel(String model) {
			this.model = model;
		}

		public String getDisplacement() {
			return displacement;
		}

		public void setDisplacement(String displacement) {
			this.displacement = displacement;
		}

		public Integer getDisplacementId() {
			return displacementId;
		}

		public void setDisplacementId(Integer displacementId) {
			this.displacementId = displacementId;
		}

		public String getMarketYear() {
			return marketYear;
		}

		public void setMarketYear(String marketYear) {
			this.marketYear = marketYear;
		}

		public Integer getMileage() {
			return mileage;
		}

		public void setMileage(Integer mileage) {
			this.mileage = mileage;
		}

		public String getBuyTimeStr() {
			return buyTimeStr;
		}

		public void setBuyTimeStr(String buyTimeStr) {
			this.buyTimeStr = buyTimeStr;
		}

		public String getCarOwner() {
			return carOwner;
		}

		public void setCarOwner(String carOwner) {
			this.carOwner = carOwner;
		}

		public String getCarDriveNum() {
			return carDriveNum;
		}

		public void setCarDriveNum(String carDriveNum) {
			this.carDriveNum = carDriveNum;
		}
	}
}
