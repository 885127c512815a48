package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

// 订单状态变更 
public class Ybm9010Response extends TSBody {

}
