package com.valvalio.data;

/**
 * 排量及年款，取自 brand 库的 f_d_displacement 表
 */
public class CarDisplacement {

	private String displacementId;
	private String displacement;
	private String marketYearId;
	private String marketYear;
	private String modelId;
	private String model;
	private String brandId;
	private String brand;
	private String orderId;

	public String getDisplacementId() {
		return displacementId;
	}

	public void setDisplacementId(String displacementId) {
		this.displacementId = displacementId;
	}

	public String getDisplacement() {
		return displacement;
	}

	public void setDisplacement(String displacement) {
		this.displacement = displacement;
	}

	public String getMarketYearId() {
		return marketYearId;
	}

	public void setMarketYearId(String marketYearId) {
		this.marketYearId = marketYearId;
	}

	public String getMarketYear() {
		return marketYear;
	}

	public void setMarketYear(String marketYear) {
		this.marketYear = marketYear;
	}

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

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
