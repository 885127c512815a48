/*
 * Holds one lbs string beyond TSBody's members; the setter stores null or any other value
 * unchanged.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

// 抢单
public class Ybm9051Request extends TSBody {

    private String lbs;

    public String getLbs() {
        return lbs;
    }

    public void setLbs(String lbs) {
        this.lbs = lbs;
    }
}
