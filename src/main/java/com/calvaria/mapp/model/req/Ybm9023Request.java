package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 获取平台广告列表
 * 
 * 
 */
public class Ybm9023Request extends TSBody {

}
