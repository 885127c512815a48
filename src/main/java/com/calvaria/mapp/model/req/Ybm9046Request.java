/*
 * Carries two strings, reqid and lbs, in addition to TSBody's members; both accessor pairs store
 * and return the values unchanged, null included.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

// 采购单据列表查询
public class Ybm9046Request extends TSBody {

    private String reqid;

    private String lbs;

    public String getReqid() {
        return reqid;
    }

    public void setReqid(String reqid) {
        this.reqid = reqid;
    }

    public String getLbs() {
        return lbs;
    }

    public void setLbs(String lbs) {
        this.lbs = lbs;
    }
}
