package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

/**
 * 发布活动
 */
public class Ybm9087Response extends TSBody {
}
