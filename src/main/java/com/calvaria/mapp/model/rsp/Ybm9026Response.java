package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

/** 
 * 搜索 
 */

public class Ybm9026Response extends TSBody {
}
