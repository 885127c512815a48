/*
 * Response holder for a list of SPU rows. Each row carries an id, an image, a name, a brand id and
 * name, sales and comment counts and a lowest price, all as strings. Values are stored and
 * returned as given, with no conversion.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.util.List;

// spu商品列表
public class Ybm9017Response extends TSBody {

	private List<SpuInfo> spuInfos;

	public List<SpuInfo> getSpuInfos() {
		return spuInfos;
	}

	public void setSpuInfos(List<SpuInfo> spuInfos) {
		this.spuInfos = spuInfos;
	}

	/**
	 * Static nested, so rows can be built without an outer instance; it also inherits TSBody's
	 * members.
	 */
	public static class SpuInfo extends TSBody {

		private String spuid; // 	spu商品id

		private String imgurl; // 	spu商品图片

		private String spuname; // 	spu商品名称

		private String bandid; // 	品牌ID

		private String brandname; // 	品牌名称

		/**
		 * The sales count, comment count and lowest price are strings, so sorting rows by them as
		 * text would put "100" before "20".
		 */
		private String allCount; // 	销量

		private String allComments; // 	点评数

		private String lowerprice; // 	最低价格

		public String getSpuid() {
			return spuid;
		}

		public void setSpuid(String spuid) {
			this.spuid = spuid;
		}

		public String getBandid() {
			return bandid;
		}

		public void setBandid(String bandid) {
			this.bandid = bandid;
		}

		public String getImgurl() {
			return imgurl;
		}

		public void setImgurl(String imgurl) {
			this.imgurl = imgurl;
		}

		public String getBrandname() {
			return brandname;
		}

		public void setBrandname(String brandname) {
			this.brandname = brandname;
		}

		public String getSpuname() {
			return spuname;
		}

		public void setSpuname(String spuname) {
			this.spuname = spuname;
		}

		public String getAllCount() {
			return allCount;
		}

		public void setAllCount(String allCount) {
			this.allCount = allCount;
		}

		public String getAllComments() {
			return allComments;
		}

		public void setAllComments(String allComments) {
			this.allComments = allComments;
		}

		public String getLowerprice() {
			return lowerprice;
		}

		public void setLowerprice(String lowerprice) {
			this.lowerprice = lowerprice;
		}
	}
}
