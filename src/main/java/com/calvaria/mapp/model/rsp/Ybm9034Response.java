package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

/** 
 * 订单详细
 */
public class Ybm9034Response extends TSBody {
}
