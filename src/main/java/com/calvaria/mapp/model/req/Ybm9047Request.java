/*
 * Carries one string, reqid, beyond TSBody's members; its setter stores any value unchanged, null
 * included.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

// 采购单据详细信息查询
public class Ybm9047Request extends TSBody {

    private String reqid;

    public String getReqid() {
        return reqid;
    }

    public void setReqid(String reqid) {
        this.reqid = reqid;
    }
}
