/*
 * Response type on TSBody holding a list of its own nested SpuInfo type. That SpuInfo extends
 * TSBody and has the same eight String fields and accessors as Ybm9069Response.SpuInfo, but it
 * does not itself declare Serializable. Although their fields match, neither class extends the
 * other, so one cannot be assigned to the other. Every accessor only stores or returns its field,
 * and the list is held by reference, so edits through getSpuInfos change this object.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.util.List;

public class Ybm9071Response extends TSBody {
	/**
	 * Null until setSpuInfos is called.
	 */
	private List<SpuInfo> spuInfos;

	public static class SpuInfo extends TSBody {

		private String spuid;
		private String bandid;
		private String imgurl;
		private String brandname;
		private String spuname;
		private String allCount;
		private String allComments;
		/**
		 * Held as text with no numeric conversion.
		 */
		private String lowerprice;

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

	public List<SpuInfo> getSpuInfos() {
		return spuInfos;
	}

	public void setSpuInfos(List<SpuInfo> spuInfos) {
		this.spuInfos = spuInfos;
	}

}
