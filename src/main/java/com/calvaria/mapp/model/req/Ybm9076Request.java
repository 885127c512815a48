package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

//确认进行中订单
public class Ybm9076Request extends TSBody {

}
