/*
 * Holds the vehicle model found by a VIN lookup: vechiletype, vechiledesc, brand and model each
 * with an id, displacement and marketYear. All of these are strings.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

/**
 * VIN码查询车型
 */
public class Ybm9048Response extends TSBody {

	private String vechiletype;
	private String vechiledesc;
	private String brand;
	/**
	 * Ybm9078Response.Car has brand and model fields but no matching id fields, so these ids have
	 * nowhere to go in a Car.
	 */
	private String brandId;
	private String model;
	private String modelId;
	/**
	 * displacement is text here, while Ybm9078Response.Car also keeps a numeric displacementId. No
	 * conversion between the two exists in this class.
	 */
	private String displacement;
	private String marketYear;

	public String getVechiletype() {
		return vechiletype;
	}

	public void setVechiletype(String vechiletype) {
		this.vechiletype = vechiletype;
	}

	public String getVechiledesc() {
		return vechiledesc;
	}

	public void setVechiledesc(String vechiledesc) {
		this.vechiledesc = vechiledesc;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public String getDisplacement() {
		return displacement;
	}

	public void setDisplacement(String displacement) {
		this.displacement = displacement;
	}

	public String getMarketYear() {
		return marketYear;
	}

	public void setMarketYear(String marketYear) {
		this.marketYear = marketYear;
	}
}
