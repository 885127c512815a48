package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

// 操作条形码(加入购物车, 移除购物车)
public class Ybm9073Request extends TSBody {

}
