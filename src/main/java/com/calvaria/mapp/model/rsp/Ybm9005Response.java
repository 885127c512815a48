package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

// 单个零件信息查询
public class Ybm9005Response extends TSBody {

}
