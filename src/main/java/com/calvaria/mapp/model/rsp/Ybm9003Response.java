package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

// 防骚扰来电查询
public class Ybm9003Response extends TSBody {

}
