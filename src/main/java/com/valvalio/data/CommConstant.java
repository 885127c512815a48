/*
 * Holds the app's shared code values: paging defaults, response codes, account status, product
 * category, delivery time, user type, service item, shop type and demand status, plus nested
 * classes for ad-slot, order-status and property-category codes. Four static maps turn codes into
 * display labels or drawable ids, and each is built by its getter on first use. A getter rebuilds
 * its map whenever it finds it null or empty. The lookup helpers go through those getters, so
 * callers never need to build a map first. The maps are plain HashMaps held in static fields and
 * shared by every caller of the class.
 */
package com.valvalio.data;

import com.valvalio.shwsc.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共常量定义
 */
public class CommConstant {
    
    /**
     * 每页条数固定为20条
     */
    public static final int PAGE_SIZE = 20;

    /**
     * 默认页为第一页
     */
    public static final int PAGE_DEFAULT = 0;

    /**
     * 接口响应成功标识
     */
    public static final String RSP_CODE_OK = "0000";


    /**
     * 登录超时
     */
    public static final String RSP_CODE_LOGIN_TIMEOUT = "0001";

    /**
     * 禁用
     */
    public static final String STATUS_INVALID = "00";

    /**
     * 待审核
     */
    public static final String STATUS_PENDING_AUDIT = "01";

    /**
     * 启用
     */
    public static final String STATUS_AUDIT_SUCCESS = "02";
    
    /**
     * 审核失败
     */
    public static final String STATUS_AUDIT_FAILURE = "03";

    /**
     * 轮胎
     */
    public static final String TIRE = "10000001";

    /**
     * 汽油机油
     */
    public static final String GASOLINE_ENGINE_OIL = "10000002";

    /**
     * 蓄电池
     */
    public static final String BATTERY = "10000003";

    /**
     * 柴油机油
     */
    public static final String DIESEL_ENGINE_OIL = "10000004";

    /**
     * 防冻液
     */
    public static final String ANTIFREEZE = "10000005";
    
    /**
     * 制冷剂
     */
    public static final String REFRIGERANTS = "10000006";
    
    /**
     * 工具
     */
    public static final String TOOL = "10000007";
    
    /**
     * 化学品
     */
    public static final String CHEMICAL = "10000008";
    
    /**
     * 滤清器
     */
    public static final String FILTER = "10000009";
    
    /**
     * 2小时
     */
    public static final String ARRIVE_TIME_2_HOUR = "1";
    
    /**
     * 4小时
     */
    public static final String ARRIVE_TIME_4_HOUR = "2";
  
    /**
     * 6小时
     */
    public static final String ARRIVE_TIME_6_HOUR = "3";
    
    /**
     * 当天
     */
    public static final String ARRIVE_TIME_TODAY = "4";
    
    /**
     * 次日
     */
    public static final String ARRIVE_TIME_1_DAY = "5";
    
    /**
     * 3天
     */
    public static final String ARRIVE_TIME_3_DAY = "6";
    
    /**
     * 3天以上
     */
    public static final String ARRIVE_TIME_4_DAY = "7";
    
    /**
     * 2天
     */
    public static final String ARRIVE_TIME_2_DAY = "8";
    
    /**
     * 平台管理员
     */
    public static final String USER_TYPE_0 = "0";
    
    /**
     * 供应商主账号
     */
    public static final String USER_TYPE_1 = "1";
    
    /**
     * 修理厂主账号 
     */
    public static final String USER_TYPE_2 = "2";

    /**
     * 地推管理
     */
    public static final String USER_TYPE_3 = "3";
    
    /**
     * 物流商主账号
     */
    public static final String USER_TYPE_4 = "4";
    
    /**
     * 供应商子账号
     */
    public static final String USER_TYPE_11 = "11";
    
    /**
     * 修理厂子账号
     */
    public static final String USER_TYPE_21 = "21";
    
    /**
     * 地推人员
     */
    public static final String USER_TYPE_31 = "31";
    
    /**
     * 物流商子账号
     */
    public static final String USER_TYPE_41 = "41";
    
    /**
     * 平台财务
     */
    public static final String USER_TYPE_01 = "01";
    
    /**
     * 保养/维修/美容项
     * 轮换轮胎
     */
    public static final String MAINTENANCE_ITEM_01 = "01";
    
    /**
     * 保养/维修/美容项
     *免费检测
     */
    public static final String MAINTENANCE_ITEM_02 = "02";
    
    /**
     * 保养/维修/美容项
     *更换空滤和空调滤芯
     */
    public static final String MAINTENANCE_ITEM_03 = "03";
    
    /**
     * 保养/维修/美容项
     *检测更换电池
     */
    public static final String MAINTENANCE_ITEM_04 = "04";
    
    /**
     * 保养/维修/美容项
     *五级滤芯
     */
    public static final String MAINTENANCE_ITEM_05 = "05";
    
    
    /**
     * 金牌
     */
    public static final String SHOP_TYPE_11 = "11";
    
    /**
     * 银牌
     */
    public static final String SHOP_TYPE_12 = "12";
    
    /**
     * 铜牌
     */
    public static final String SHOP_TYPE_13 = "13";

    /**
     * 承保修理厂
     */
    public static final String SHOP_TYPE_21 = "21";
    
    /**
     * 保真修理厂
     */
    public static final String SHOP_TYPE_31 = "31";
    
    /**
     * 君配乐车品店
     */
    public static final String SHOP_TYPE_41 = "41";
    
    
    /**
     * Private cache behind getUserTypeMap; it starts null and is filled with ten labels on first
     * use.
     */
    private static Map<String, String> userTypeMap;
    
    /**
     * 待报价
     */
    public static final String DEMAND_STATUS_1 = "1";
    
    /**
     * 已下单
     */
    public static final String DEMAND_STATUS_2 = "2";
    
    /**
     * 超时关闭
     */
    public static final String DEMAND_STATUS_3 = "3";
    
    /**
     * 成交关闭
     */
    public static final String DEMAND_STATUS_4 = "4";

    /**
     * 全部
     */
    public static final String DEMAND_STATUS_0 = "0";
    

    /**
     * 获取用户类型Map
     * 
     * @return
     */
    public static Map<String, String> getUserTypeMap() {

        // The isEmpty check means that a caller who clears the returned map gets it refilled on
        // the next call.
        if (userTypeMap == null || userTypeMap.isEmpty()) {
            // Main-account and sub-account codes are both added; platform admin "0" and platform
            // finance "01" are separate keys because the map compares whole strings.
            userTypeMap = new HashMap<String, String>();
            userTypeMap.put(USER_TYPE_0, "平台管理员");
            userTypeMap.put(USER_TYPE_01, "平台财务");
            userTypeMap.put(USER_TYPE_1, "供应商主账户");
            userTypeMap.put(USER_TYPE_11, "供应商子账户");
            userTypeMap.put(USER_TYPE_4, "物流商主账户");
            userTypeMap.put(USER_TYPE_41, "物流商子账户");
            userTypeMap.put(USER_TYPE_2, "修理厂主账户");
            userTypeMap.put(USER_TYPE_21, "修理厂子账户");
            userTypeMap.put(USER_TYPE_3, "地推管理");
            userTypeMap.put(USER_TYPE_31, "地推人员");
        }

        // Returns the cached map itself, not a copy, so a change a caller makes to it is seen by
        // every later lookup.
        return userTypeMap;

    }
    
    /**
     * 获取用户类型名称
     * @param userType
     * @return
     */
    public static String getUserTypeById(String userType) {

        // Builds the cache first so that the lookup below never runs against a null map.
        if (userTypeMap == null || userTypeMap.isEmpty()) {
            // The return value is ignored; the call is made only to fill the static field.
            getUserTypeMap();
        }

        // Gives null for an unknown code or for null; for example, "21" returns the repair-shop
        // sub-account label.
        return userTypeMap.get(userType);

    }

    
    
    /**
     * Public, so callers may read it directly, but it stays null until getArriveTimeMap runs.
     */
    public static Map<String, String> arriveTimeMap;

    /**
     * 获取送达时间map
     * @return
     */
    public static Map<String, String> getArriveTimeMap() {

        // Follows the same null-or-empty rule as the user-type map; eight delivery codes are
        // added.
        if (arriveTimeMap == null || arriveTimeMap.isEmpty()) {
            arriveTimeMap = new HashMap<String, String>();
            arriveTimeMap.put(ARRIVE_TIME_2_HOUR, "2小时");
            arriveTimeMap.put(ARRIVE_TIME_4_HOUR, "4小时");
            arriveTimeMap.put(ARRIVE_TIME_6_HOUR, "6小时");
            arriveTimeMap.put(ARRIVE_TIME_TODAY, "当天");
            arriveTimeMap.put(ARRIVE_TIME_1_DAY, "次日");
            // The codes do not follow time order: "8" means two days, which falls between "5"
            // (next day) and "6" (three days).
            arriveTimeMap.put(ARRIVE_TIME_2_DAY, "2天");
            arriveTimeMap.put(ARRIVE_TIME_3_DAY, "3天");
            // Code "7" carries the 'more than three days' label, even though its constant is named
            // ARRIVE_TIME_4_DAY.
            arriveTimeMap.put(ARRIVE_TIME_4_DAY, "3天以上");
            
        }

        return arriveTimeMap;

    }
    
    /**
     * 根据供货时间Id 获取名称
     * @param arriveTimeId
     * @return
     */
    public static String getArriveTime(String arriveTimeId) {
        
        // Going through the getter builds the map when needed; "3" gives the six-hour label, while
        // an unknown id such as "9" gives null.
        Map<String, String> arriveTime = getArriveTimeMap();
        
       return arriveTime.get(arriveTimeId);
    }
    

    /**
     * 修理厂牌照
     */
    public static Map<String, Integer> shopTypeMap;
    /**
     * 获取修理厂图片Map
     * @return
     */
    public static Map<String, Integer> getShopTypeMap() {

        // The values are Android drawable resource ids from the generated R class, one for each
        // medal or badge shop code.
        if (shopTypeMap == null || shopTypeMap.isEmpty()) {
            shopTypeMap = new HashMap<String, Integer>();
            shopTypeMap.put(SHOP_TYPE_11, R.drawable.shop_gold_medal);
            shopTypeMap.put(SHOP_TYPE_12, R.drawable.shop_silver_medal);
            shopTypeMap.put(SHOP_TYPE_13, R.drawable.shop_bronze_medal);
            shopTypeMap.put(SHOP_TYPE_21, R.drawable.shop_guarantee);
            shopTypeMap.put(SHOP_TYPE_31, R.drawable.shop_faith);
            shopTypeMap.put(SHOP_TYPE_41, R.drawable.shop_jpl);

        }

        return shopTypeMap;

    }
    
    
    
    /**
     * 根据类型返回ico id
     * @param shopType
     * @return
     */
    public static int getShopTypeImg(String shopType) {
        // Looks the code up twice; when there is no entry, including for a null code, it returns 0
        // rather than unboxing null, which would throw NullPointerException. For example, "12"
        // yields the silver-medal drawable id and "99" yields 0.
        return getShopTypeMap().get(shopType) == null ? 0 : getShopTypeMap().get(shopType);
    }
    
    /**
     * Capitalised unlike the other map fields but used the same way; it stays null until
     * getDemandStatusMap fills it.
     */
    public static Map<String, String> DemandStatusMap;
    
    /**
     * 需求状态map
     * @return
     */
    public static Map<String, String> getDemandStatusMap() {

        if (DemandStatusMap == null || DemandStatusMap.isEmpty()) {
            DemandStatusMap = new HashMap<String, String>();
            
            // "0" labels 'all' rather than a single demand state, so it sits in the map alongside
            // the four real statuses.
            DemandStatusMap.put(DEMAND_STATUS_0, "全部");
            DemandStatusMap.put(DEMAND_STATUS_1, "待报价");
            DemandStatusMap.put(DEMAND_STATUS_2, "已下单");
            DemandStatusMap.put(DEMAND_STATUS_3, "超时关闭");
            DemandStatusMap.put(DEMAND_STATUS_4, "成交关闭");

        }

        return DemandStatusMap;

    }
    
    /**
     * 根据id获取名称
     * @param key
     * @return
     */
    public static String getDemandStatus(String key) {
        
        // Returns null for any code outside "0" to "4".
        return getDemandStatusMap().get(key);
    }
    
    /**
     * 广告位code
     * 
     */
    public static class ADPLACE {
        /**
         * Ad-slot code for the app home page.
         */
        public static final String APP_HOME_PAGE = "01";
        /**
         * Ad-slot code for the SCRM home page.
         */
        public static final String SCRM_HOME_PAGE = "30";
    }
    
    /**
     * 订单状态码
     */
    public static class ORDER_STATUS {

        /**待派单*/
        public static final String _00 = "00";
        /** 待成交*/
        public static final String _01 = "01";
        /** 待付款*/
        public static final String _02 = "02";
        /** 待确认*/
        public static final String _03 = "03";
        /** 待发货*/
        public static final String _04 = "04";
        /** 待收货*/
        public static final String _05 = "05";
        /** 已完成*/
        public static final String _13 = "13";
        /** 流单*/
        public static final String _20 = "20";
        /** 用户取消*/
        public static final String _21 = "21";
        /** 商家取消*/
        public static final String _22 = "22";
        /** 换货异常*/
        public static final String _23 = "23";
        /** 已删除*/
        public static final String _99 = "99";
    }

   /**
     *场景属性类别
    */
    public static class PROP_TYPE{
        /**
         * Each name mirrors the last two digits of its code, from _3_01 as "30000001" up to _3_15
         * as "30000015".
         */
        public static final String _3_01 = "30000001";
        public static final String _3_02 = "30000002";
        public static final String _3_03 = "30000003";
        public static final String _3_04 = "30000004";
        public static final String _3_05 = "30000005";
        public static final String _3_06 = "30000006";
        public static final String _3_07 = "30000007";
        public static final String _3_08 = "30000008";
        public static final String _3_09 = "30000009";
        public static final String _3_10 = "30000010";
        public static final String _3_11 = "30000011";
        public static final String _3_12 = "30000012";
        public static final String _3_13 = "30000013";
        public static final String _3_14 = "30000014";
        public static final String _3_15 = "30000015";
    }
    
}
