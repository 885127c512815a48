/*
 * Returns two independent collections for the client. One is a tree of categories, each with its
 * brands, each brand with its list of SpuTypeInfo entries; the other is a flat list of category
 * property values. The tree exists only as callers nest lists through the setters, and nothing
 * here links catPropList entries to a category or checks ids.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.io.Serializable;
import java.util.List;

/** 
 * 获取商品分类及属性信息
 */
public class Ybm9041Response extends TSBody {
    private List<CatInfo> catList;//分类
    /**
     * CatPropInfo carries no catid, so this object does not record which category an entry belongs
     * to.
     */
    private List<CatPropInfo> catPropList;//分类属性
	public List<CatInfo> getCatList() {
		return catList;
	}
	public void setCatList(List<CatInfo> catList) {
		this.catList = catList;
	}
	public List<CatPropInfo> getCatPropList() {
		return catPropList;
	}
	public void setCatPropList(List<CatPropInfo> catPropList) {
		this.catPropList = catPropList;
	}
	
	public static class CatInfo implements Serializable{
		/**
		 * Ordering values such as catdisorder and disorder are strings, so sorting them as text
		 * puts "10" before "9"; parse them as numbers first when order matters.
		 */
		private String catdisorder;
		private String catid;
		private String catname;
		private String status;
		/**
		 * Second level of the tree; each BrandInfo in turn holds its own spuList.
		 */
		private List<BrandInfo> brandList;
		public String getCatid() {
			return catid;
		}
		public String getCatdisorder() {
			return catdisorder;
		}
		public void setCatdisorder(String catdisorder) {
			this.catdisorder = catdisorder;
		}
		public void setCatid(String catid) {
			this.catid = catid;
		}
		public String getCatname() {
			return catname;
		}
		public void setCatname(String catname) {
			this.catname = catname;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public List<BrandInfo> getBrandList() {
			return brandList;
		}
		public void setBrandList(List<BrandInfo> brandList) {
			this.brandList = brandList;
		}
	}
	/**
	 * Serializable like CatInfo and SpuTypeInfo. A serialized CatInfo carries its whole brand and
	 * SpuTypeInfo subtree, which works only if the list implementations used are serializable.
	 */
	public static class BrandInfo implements Serializable{
		private String status;
		private String brandname;
		private String brandid;
		private String disorder;
		private List<SpuTypeInfo> spuList;
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public String getBrandname() {
			return brandname;
		}
		public void setBrandname(String brandname) {
			this.brandname = brandname;
		}
		public String getBrandid() {
			return brandid;
		}
		public void setBrandid(String brandid) {
			this.brandid = brandid;
		}
		public String getDisorder() {
			return disorder;
		}
		public void setDisorder(String disorder) {
			this.disorder = disorder;
		}
		public List<SpuTypeInfo> getSpuList() {
			return spuList;
		}
		public void setSpuList(List<SpuTypeInfo> spuList) {
			this.spuList = spuList;
		}
		
	}
	/**
	 * Leaf of the tree, with no child list.
	 */
	public static class SpuTypeInfo implements Serializable{
		private String sputype;
		private String modename;
		private String disorder;
		private String status;
		public String getSputype() {
			return sputype;
		}
		public void setSputype(String sputype) {
			this.sputype = sputype;
		}
		public String getModename() {
			return modename;
		}
		public void setModename(String modename) {
			this.modename = modename;
		}
		public String getDisorder() {
			return disorder;
		}
		public void setDisorder(String disorder) {
			this.disorder = disorder;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
	}
	
	public static class CatPropInfo{
		private String propid;
		private String valuedesc;
		private String spupropvalue;
		/**
		 * Ids and display values for one property value, all kept as strings, with no link checked
		 * between propid and valueid.
		 */
		private String valueid; 
		public String getValueid() {
            return valueid;
        }
        public void setValueid(String valueid) {
            this.valueid = valueid;
        }
        public String getPropid() {
			return propid;
		}
		public void setPropid(String propid) {
			this.propid = propid;
		}
		public String getValuedesc() {
			return valuedesc;
		}
		public void setValuedesc(String valuedesc) {
			this.valuedesc = valuedesc;
		}
		public String getSpupropvalue() {
			return spupropvalue;
		}
		public void setSpupropvalue(String spupropvalue) {
			this.spupropvalue = spupropvalue;
		}
	}
}
