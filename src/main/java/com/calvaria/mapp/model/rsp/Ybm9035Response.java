package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

/** 
 * 订单取消   
 */
public class Ybm9035Response extends TSBody {

}
