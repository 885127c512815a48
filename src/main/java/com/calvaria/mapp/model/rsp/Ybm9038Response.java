package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

/** 
 * vin扫描
 */
public class Ybm9038Response extends TSBody {

}
