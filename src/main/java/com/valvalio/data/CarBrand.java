package com.valvalio.data;

/**
 * 汽车品牌，取自 brand 库的 f_d_car_brand 表
 */
public class CarBrand {

	private String brandId;
	private String brand;
	private String initial;
	private String initialBrand;
	private String orderId;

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

	public String getInitial() {
		return initial;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}

	public String getInitialBrand() {
		return initialBrand;
	}

	public void setInitialBrand(String initialBrand) {
		this.initialBrand = initialBrand;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
