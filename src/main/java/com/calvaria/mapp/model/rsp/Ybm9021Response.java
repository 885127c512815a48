package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

/** 
 * 收藏广告  
 */
public class Ybm9021Response extends TSBody {
}
