package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

// 更新cid
public class Ybm9056Request extends TSBody {

}
