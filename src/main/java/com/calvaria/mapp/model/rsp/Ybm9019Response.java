/*
 * Carries the detail of one item from a shop as a plain bean: item-level identity and brand with a
 * list of name/value properties, the shop, the sellable variant with its names, prices, purchase
 * limits and its own property list, plus an image array and a group-purchase flag. Every field
 * starts null and is filled only through its setter. Nothing here parses, checks or links the
 * values, so each getter returns exactly what was last set.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.util.List;

/** 
 * 商家商品详细信息  
 */
public class Ybm9019Response extends TSBody {
	private String spuid;
	private String spuname;
	private String brandid;
	private String brandname;
	/**
	 * Name/value pairs at the spuid level, kept apart from propList, which holds the pairs for the
	 * skuid.
	 */
	private List<SpuPropInfo> spupropList;
	private String shopId;
	private String shopName;
	private String skuid;
	private String skuname;
	private String skusubname;
	private String Skupropdesc;			//卖点
	/**
	 * Both prices are kept as text, so callers must parse them and cope with null or non-numeric
	 * values themselves.
	 */
	private String guideprice;
    private String appprice;            //活动价
	private String eachidquantiy;
	private String leastbuynum;			 //最低可购数
	private List<MerSkuProp> propList;
	private String[] images;
	/**
	 * Flag kept as a string; no accepted values are checked here.
	 */
	private String isgrouppurchas;
    private String gdsid;
    public String getEachidquantiy() {
        return eachidquantiy;
    }
    public void setEachidquantiy(String eachidquantiy) {
        this.eachidquantiy = eachidquantiy;
    }
    public String getLeastbuynum() {
        return leastbuynum;
    }
    public void setLeastbuynum(String leastbuynum) {
        this.leastbuynum = leastbuynum;
    }
    public String getShopId() {
		return shopId;
	}
    
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getSkuid() {
		return skuid;
	}
	public void setSkuid(String skuid) {
		this.skuid = skuid;
	}
	public String getSkuname() {
		return skuname;
	}
	public void setSkuname(String skuname) {
		this.skuname = skuname;
	}
	public String getSkusubname() {
		return skusubname;
	}
	public void setSkusubname(String skusubname) {
		this.skusubname = skusubname;
	}
	public String getSkupropdesc() {
		return Skupropdesc;
	}
	public void setSkupropdesc(String skupropdesc) {
		// The field's capital S keeps it distinct from the parameter, so the assignment needs no
		// this. The accessors still expose the property as skupropdesc.
		Skupropdesc = skupropdesc;
	}
	public String getGuideprice() {
		return guideprice;
	}
	public void setGuideprice(String guideprice) {
		this.guideprice = guideprice;
	}
	public String getAppprice() {
		return appprice;
	}
	public void setAppprice(String appprice) {
		this.appprice = appprice;
	}
	public List<MerSkuProp> getPropList() {
		return propList;
	}
	public void setPropList(List<MerSkuProp> propList) {
		this.propList = propList;
	}
	
	public String getSpuid() {
		return spuid;
	}
	public void setSpuid(String spuid) {
		this.spuid = spuid;
	}
	public String getSpuname() {
		return spuname;
	}
	public void setSpuname(String spuname) {
		this.spuname = spuname;
	}
	public String getBrandid() {
		return brandid;
	}
	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}
	public String getBrandname() {
		return brandname;
	}
	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}
	
	public List<SpuPropInfo> getSpupropList() {
		return spupropList;
	}
	public void setSpupropList(List<SpuPropInfo> spupropList) {
		this.spupropList = spupropList;
	}
	public static class SpuPropInfo{
		private String propvalue;
		private String propname;
		public String getPropvalue() {
			return propvalue;
		}
		public void setPropvalue(String propvalue) {
			this.propvalue = propvalue;
		}
		public String getPropname() {
			return propname;
		}
		public void setPropname(String propname) {
			this.propname = propname;
		}
		
	}
	
	/**
	 * Same shape as SpuPropInfo but with popname/popvalue names, so the two types are not
	 * interchangeable when mapped by field name.
	 */
	public static class MerSkuProp{
		private String popname;
		private String popvalue;
		public String getPopname() {
			return popname;
		}
		public void setPopname(String popname) {
			this.popname = popname;
		}
		public String getPopvalue() {
			return popvalue;
		}
		public void setPopvalue(String popvalue) {
			this.popvalue = popvalue;
		}
	}
	/**
	 * Returns the stored array itself, so writing into it changes this response; setImages
	 * likewise keeps the caller's array.
	 */
	public String[] getImages() {
		return images;
	}
	public void setImages(String[] images) {
		this.images = images;
	}
	public String getIsgrouppurchas() {
		return isgrouppurchas;
	}
	public void setIsgrouppurchas(String isgrouppurchas) {
		this.isgrouppurchas = isgrouppurchas;
	}

    public String getGdsid() {
        return gdsid;
    }

    public void setGdsid(String gdsid) {
        this.gdsid = gdsid;
    }
}
