package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

/**
 * 保存微名片
 */
public class Ybm9077Response extends TSBody {
}
