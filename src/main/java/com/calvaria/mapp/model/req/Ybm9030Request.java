package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 请求商家是否满足订单条件
 * 
 */
public class Ybm9030Request extends TSBody {

}
