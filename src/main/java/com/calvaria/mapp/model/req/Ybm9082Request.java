/*
 * Builds one new customer together with any number of cars. The customer's face image, name,
 * contact number and address sit on the outer bean, and each car is a nested Car bean in the cars
 * list. Images travel as raw byte arrays kept by reference, and nothing checks that the list is
 * non-null or free of duplicates.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

import java.util.List;

/**
 * 新增客户
 */
public class Ybm9082Request extends TSBody {

	private byte[] facePic;
	private String customerName;
	private String linkNum;
	private String address;
	/**
	 * Null and an empty list are both accepted; the getter returns the stored list itself, so
	 * adding a car through it changes this request.
	 */
	private List<Car> cars;

	public byte[] getFacePic() {
		return facePic;
	}

	public void setFacePic(byte[] facePic) {
		this.facePic = facePic;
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

	public List<Car> getCars() {
		return cars;
	}

	public void setCars(List<Car> cars) {
		this.cars = cars;
	}

	/**
	 * A static nested bean, so a car can be created on its own and then added to the outer list.
	 */
	public static class Car {

		private String carNum;
		private String carVin;
		private String brand;
		private String model;
		/**
		 * Displacement is free text that is never parsed into a number.
		 */
		private String displacement;
		/**
		 * brandId and modelId are primitive ints, so an unset id reads as 0, while unset brand and
		 * model names read as null.
		 */
		private int brandId;
		private int modelId;
		private String maketYear;
		private String carColor;
		/**
		 * Both dates travel as strings, and no format is enforced, so any text or null is stored.
		 */
		private String buyTimeStr;
		private String insuranceTimeStr;
		private String carOwner;
		private String carDriveNum;
		/**
		 * Boxed, unlike the two ids above, so an unknown mileage can stay null instead of reading
		 * as 0.
		 */
		private Integer mileage;
		private String carInfo;
		private byte[] carPic;

		public String getCarNum() {
			return carNum;
		}

		public void setCarNum(String carNum) {
			this.carNum = carNum;
		}

		public String getCarVin() {
			return carVin;
		}

		public void setCarVin(String carVin) {
			this.carVin = carVin;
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

		public int getBrandId() {
			return brandId;
		}

		public void setBrandId(int brandId) {
			this.brandId = brandId;
		}

		public int getModelId() {
			return modelId;
		}

		public void setModelId(int modelId) {
			this.modelId = modelId;
		}

		public String getMaketYear() {
			return maketYear;
		}

		public void setMaketYear(String maketYear) {
			this.maketYear = maketYear;
		}

		public String getCarColor() {
			return carColor;
		}

		public void setCarColor(String carColor) {
			this.carColor = carColor;
		}

		public String getBuyTimeStr() {
			return buyTimeStr;
		}

		public void setBuyTimeStr(String buyTimeStr) {
			this.buyTimeStr = buyTimeStr;
		}

		public String getInsuranceTimeStr() {
			return insuranceTimeStr;
		}

		public void setInsuranceTimeStr(String insuranceTimeStr) {
			this.insuranceTimeStr = insuranceTimeStr;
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

		public Integer getMileage() {
			return mileage;
		}

		public void setMileage(Integer mileage) {
			this.mileage = mileage;
		}

		public String getCarInfo() {
			return carInfo;
		}

		public void setCarInfo(String carInfo) {
			this.carInfo = carInfo;
		}

		public byte[] getCarPic() {
			return carPic;
		}

		public void setCarPic(byte[] carPic) {
			this.carPic = carPic;
		}
	}
}
