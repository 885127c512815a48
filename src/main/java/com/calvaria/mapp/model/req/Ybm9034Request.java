/*
 * Order review body with order-level scores, a good or bad tag, tags and text, plus an optional
 * list of per-sub-order reviews held in the nested type. All scores are strings, so nothing here
 * checks their range or that evaluationtag is 0 or 1. Serialization walks the list and writes each
 * SubOrderCommentInfo as its own object.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

import java.util.List;

/**
 * 订单评价接口
 */
public class Ybm9034Request extends TSBody {

	private String shopscorefw; // 服务评分
	private String shopscoresd; // 速度评分
	private String shopscorewl; // 物流评分
	private String evaluationtag; // 0差评或者1好评
	private String goodscore; // 好评得分
	private String tagnames; // 差评标签
	private String customtag; // 用户自定义标签
	private String content; // 评价
	private String orderId; // 订单组ID
	/**
	 * May be null or empty; the getter returns the caller's list itself, so later changes to that
	 * list show up in the request.
	 */
	private List<SubOrderCommentInfo> subcommentList; // 1 普通订单必填 2组合订单该字段作废

	
	/**
	 * Static so Jackson can create it without an enclosing request instance, which a non-static
	 * inner class would need.
	 */
	public static class SubOrderCommentInfo {
		private String suborderid; // 子单号
		private String shopscorems; // 商品评分
		private String subcontent; // 商品评价

		public String getSuborderid() {
			return suborderid;
		}

		public void setSuborderid(String suborderid) {
			this.suborderid = suborderid;
		}

		public String getShopscorems() {
			return shopscorems;
		}

		public void setShopscorems(String shopscorems) {
			this.shopscorems = shopscorems;
		}

		public String getSubcontent() {
			return subcontent;
		}

		public void setSubcontent(String subcontent) {
			this.subcontent = subcontent;
		}
	}

	/**
	 * The getter name makes the JSON key orderId, unlike the all-lowercase keys of the other
	 * fields.
	 */
	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getShopscorefw() {
		return shopscorefw;
	}

	public void setShopscorefw(String shopscorefw) {
		this.shopscorefw = shopscorefw;
	}

	public String getShopscoresd() {
		return shopscoresd;
	}

	public void setShopscoresd(String shopscoresd) {
		this.shopscoresd = shopscoresd;
	}

	public String getShopscorewl() {
		return shopscorewl;
	}

	public void setShopscorewl(String shopscorewl) {
		this.shopscorewl = shopscorewl;
	}

	public String getEvaluationtag() {
		return evaluationtag;
	}

	public void setEvaluationtag(String evaluationtag) {
		this.evaluationtag = evaluationtag;
	}

	public String getGoodscore() {
		return goodscore;
	}

	public void setGoodscore(String goodscore) {
		this.goodscore = goodscore;
	}

	public String getTagnames() {
		return tagnames;
	}

	public void setTagnames(String tagnames) {
		this.tagnames = tagnames;
	}

	public String getCustomtag() {
		return customtag;
	}

	public void setCustomtag(String customtag) {
		this.customtag = customtag;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<SubOrderCommentInfo> getSubcommentList() {
		return subcommentList;
	}

	public void setSubcommentList(List<SubOrderCommentInfo> subcommentList) {
		this.subcommentList = subcommentList;
	}

}
