package com.valvalio.data;

/**
 * 车型，取自 brand 库的 f_d_car_model 表
 */
public class CarModel {

	private String modelId;
	private String model;
	private String brandId;
	private String brand;
	private String importedFlag;
	private String orderId;

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getImportedFlag() {
		return importedFlag;
	}

	public void setImportedFlag(String importedFlag) {
		this.importedFlag = importedFlag;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
