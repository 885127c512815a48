package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 获取地址列表
 * 
 * 
 */
public class Ybm9031Request extends TSBody {

}
