/*
 * Wraps a list of request records for the client. Each record is a flat set of strings for
 * creation date, vehicle type, remaining time, renshops, image, status and reqid, and the classes
 * only store and return them.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.util.List;

/** 
 * 订单，超时报价及扫描vin请求
 */
public class Ybm9039Response extends TSBody {
/**
 * Null until setReqlist is called; the setter keeps the caller's list itself.
 */
private List<RequestInfo> reqlist;
	
	public List<RequestInfo> getReqlist() {
		return reqlist;
	}

	public void setReqlist(List<RequestInfo> reqlist) {
		this.reqlist = reqlist;
	}


	public static class RequestInfo{
		private String createdate;
		private String vechiletype;
		/**
		 * Held as text and not counted down here, so the value is only as current as when it was
		 * set.
		 */
		private String residuetime;
		private String renshops;
		private String image;
		private String reqstatus;
		private String reqid;
		public String getCreatedate() {
			return createdate;
		}
		public void setCreatedate(String createdate) {
			this.createdate = createdate;
		}
		public String getVechiletype() {
			return vechiletype;
		}
		public void setVechiletype(String vechiletype) {
			this.vechiletype = vechiletype;
		}
		public String getResiduetime() {
			return residuetime;
		}
		public void setResiduetime(String residuetime) {
			this.residuetime = residuetime;
		}
		public String getRenshops() {
			return renshops;
		}
		public void setRenshops(String renshops) {
			this.renshops = renshops;
		}
		public String getImage() {
			return image;
		}
		public void setImage(String image) {
			this.image = image;
		}
		public String getReqstatus() {
			return reqstatus;
		}
		public void setReqstatus(String reqstatus) {
			this.reqstatus = reqstatus;
		}
		public String getReqid() {
			return reqid;
		}
		public void setReqid(String reqid) {
			this.reqid = reqid;
		}
	}
	
}
