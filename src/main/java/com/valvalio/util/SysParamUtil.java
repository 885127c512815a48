/*
 * Holds the integer category codes for system parameters and helpers that work on stored
 * parameters through SysParamDao. deleteAll wipes every stored parameter and the SESSION_ID entry.
 * fillSysParamData turns a key-to-value map into SysParam records tagged with one category code.
 */
package com.valvalio.util;

import com.valvalio.data.UserConfig;
import com.valvalio.framework.business.BusinessApplication;
import com.valvalio.sysparam.SysParam;
import com.valvalio.sysparam.SysParamDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SysParamUtil {
	
	/**
	 * 1.证件类型
	 */
	public static final int SYS_PARAM_CERT = 1;

	/**
	 * 2.订单类型
	 */
	public static final int SYS_PARAM_ORDER_TYPE = 2;

	/**
	 * 3.订单状态（销售订单（采购发起））
	 */
	public static final int SYS_PARAM_ORDER_STATUS_SALES = 3;

	/**
	 * 4.订单状态(采购订单(销售发起))
	 */
	public static final int SYS_PARAM_ORDER_STATUS_PURCHASE = 4;
	
	/**
	 * 5.频带类型
	 */
	public static final int SYS_PARAM_BAND_TYPE = 5;
	
	/**
	 * 6.运营商信息
	 */
	public static final int SYS_PARAM_OPERATOR = 6;
	
	/**
	 * 7.号码类型编码
	 */
	public static final int SYS_PARAM_SVC_PATTERNID = 7;
	
	/**
	 * Clears all parameter rows, then SESSION_ID. The print reads the value back through a new
	 * UserConfig to show what remains.
	 */
	public static final void deleteAll(){
		SysParamDao sysParamDao = new SysParamDao(BusinessApplication.applicationContext);
		sysParamDao.deleteAll();
		
		UserConfig u = new UserConfig(BusinessApplication.applicationContext);
		u.clear("SESSION_ID");
		System.out.println(""+new UserConfig(BusinessApplication.applicationContext).get("SESSION_ID"));
	}
	
	public static void insertSysParam(Map<String, Map<Object, String>> param) {
		List<SysParam> sysParamList = new ArrayList<SysParam>();

		SysParamDao sysParamDao = new SysParamDao(BusinessApplication.applicationContext);
		sysParamDao.insertAll(sysParamList);
	}
	
	/**
	 * A null map gives an empty list. Otherwise there is one SysParam per key, using the key's
	 * toString, in the map's key-set order.
	 */
	private static List<SysParam> fillSysParamData(Map<Object, String> keyAndValue, int sysParam) {
		if (keyAndValue == null) {
			return new ArrayList<SysParam>();
		
		} else {
			Set<Object> obj = keyAndValue.keySet();
			
			List<SysParam> sysParamList = new ArrayList<SysParam>();
			
			for (Object o : obj) {
				sysParamList.add(new SysParam(sysParam, o.toString(), keyAndValue.get(o)));
			}
			return sysParamList;
		}
	}

}
