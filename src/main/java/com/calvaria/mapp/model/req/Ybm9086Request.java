package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

// 保养记录
public class Ybm9086Request extends TSBody {

}
