/*
 * Response type on TSBody holding four strings and two lists of strings, each behind a plain
 * getter and setter. Nothing is validated or copied: unset fields read as null, and the lists come
 * back as the same instances that were set.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.util.List;

public class Ybm9047Response extends TSBody {
	private String vechiletype;
	
	private String vin;
	
	private String voice;
	
	/**
	 * Null until set, because the class supplies no default list.
	 */
	private List<String> partsimages;
	
	private String comments;
	
	private List<String> repairimages;

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getVechiletype() {
		return vechiletype;
	}

	public void setVechiletype(String vechiletype) {
		this.vechiletype = vechiletype;
	}	

	public String getVoice() {
		return voice;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}

	public List<String> getPartsimages() {
		return partsimages;
	}

	public void setPartsimages(List<String> partsimages) {
		this.partsimages = partsimages;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public List<String> getRepairimages() {
		return repairimages;
	}

	public void setRepairimages(List<String> repairimages) {
		this.repairimages = repairimages;
	}
		
	
}
