package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

/**
 * 新增客户
 */
public class Ybm9082Response extends TSBody {
}
