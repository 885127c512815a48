/*
 * Holds reqid and lbs strings beyond TSBody's members; the accessors store and return them as
 * given, with no checks or trimming.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

// 扫描二维码抢单
public class Ybm9050Request extends TSBody{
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
