package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 查询我的订单 “我的”界面使用
 * 
 */
public class Ybm9022Request extends TSBody {
}
