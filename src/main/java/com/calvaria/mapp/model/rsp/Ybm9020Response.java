package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

/** 
 * 广告点击，修改点击数  
 */

public class Ybm9020Response extends TSBody {

}
