package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

// 单据详细信息查询
public class Ybm9004Response extends TSBody {

}
