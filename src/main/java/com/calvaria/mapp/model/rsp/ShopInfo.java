/*
 * Describes a merchant inside an order: id, name, banner, address, distance, orders, service call
 * number, and lists of image and property strings. It extends TSBody and implements Serializable,
 * so Java serialization can write an instance as long as the list objects assigned to it are
 * themselves serializable.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.io.Serializable;
import java.util.List;

/**
 * 订单中的商家信息
 */
public class ShopInfo extends TSBody implements Serializable {

	private String shopid;
	private String shopname;
	private String shopbanner;
	private String shopaddr;
	/**
	 * shopdistance and orders are held as strings, not numbers, so comparing or summing them needs
	 * parsing first.
	 */
	private String shopdistance;
	private String orders;
	private String servicecall;
	/**
	 * Both lists are stored by reference with no copy, and they are null if never set.
	 */
	private List<String> images;
	private List<String> props;

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getShopbanner() {
		return shopbanner;
	}

	public void setShopbanner(String shopbanner) {
		this.shopbanner = shopbanner;
	}

	public String getShopaddr() {
		return shopaddr;
	}

	public void setShopaddr(String shopaddr) {
		this.shopaddr = shopaddr;
	}

	public String getShopdistance() {
		return shopdistance;
	}

	public void setShopdistance(String shopdistance) {
		this.shopdistance = shopdistance;
	}

	public String getOrders() {
		return orders;
	}

	public void setOrders(String orders) {
		this.orders = orders;
	}

	public String getServicecall() {
		return servicecall;
	}

	public void setServicecall(String servicecall) {
		this.servicecall = servicecall;
	}

	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public List<String> getProps() {
		return props;
	}

	public void setProps(List<String> props) {
		this.props = props;
	}
}
