package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

/** 
 * 得到搜索热词
 */
public class Ybm9027Response extends TSBody {

}
