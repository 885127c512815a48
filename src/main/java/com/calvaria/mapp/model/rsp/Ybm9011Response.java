package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

//平台留言
public class Ybm9011Response extends TSBody {

}
