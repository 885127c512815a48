package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 订单支付接口
 * 
 */
public class Ybm9041Request extends TSBody { 
	
}
