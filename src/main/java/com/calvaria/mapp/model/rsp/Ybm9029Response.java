package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

/** 
 * 订单amqp消息推送
 */
public class Ybm9029Response extends TSBody {

}
