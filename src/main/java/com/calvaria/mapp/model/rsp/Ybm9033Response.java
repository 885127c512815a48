package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

/** 
 * 修改待支付到其他状态   
 */
public class Ybm9033Response extends TSBody {

}
