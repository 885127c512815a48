package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

// 扫描二维码
public class Ybm9075Request extends TSBody {

}
