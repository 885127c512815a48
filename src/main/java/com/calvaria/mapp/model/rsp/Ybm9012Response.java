package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

// 报价完成确认 
public class Ybm9012Response extends TSBody {

}
