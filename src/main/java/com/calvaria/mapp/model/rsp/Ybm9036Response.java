package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

/** 
 * 订单删除 
 */
public class Ybm9036Response extends TSBody {

}
