package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

/** 
 * 订单确认，实例  
 */
public class Ybm9032Response extends TSBody {
}
