package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

/**
 * 订单投诉
 */
public class Ybm9064Response extends TSBody {
}
