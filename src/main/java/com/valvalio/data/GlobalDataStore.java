package com.valvalio.data;

import com.valvalio.framework.net.JsonService;
import com.valvalio.util.StringUtils;
import com.calvaria.mapp.model.rsp.Ybm9001Response;
import com.calvaria.mapp.model.rsp.Ybm9030Response;
import com.calvaria.mapp.model.rsp.Ybm9041Response;
import com.calvaria.mapp.model.rsp.Ybm9073Response;
import com.calvaria.mapp.model.rsp.Ybm9086Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A process-wide static holder. Values live only in memory, are gone when the process ends, and
 * are null (or 0 or false) until set. Setters store the reference they are given, so later changes
 * by the caller show up here.
 */
public class GlobalDataStore {

    /** 存储系统参数 */
    private static Map<String, Ybm9001Response.SysParam> sysParamList;

    /** 存储车品牌 */
    private static List<CarBrand> carBrandList;

    /** 存储车型 */
    private  static List<CarModel> carModelList;

    /** 收集车排量与标准名映射 */
    private static List<CarDisplacement> carDisplacementList;
    /** 存储属性列表 */
    private static List<Ybm9041Response.CatPropInfo> catPropInfoList;

    /** 存储 产品品类 */
    private static List<Ybm9041Response.CatInfo> catList;
    
    /** 订单情况 */
    public static List<String> orderIdList = new ArrayList<String>();

    /** 当前登录账号 */
    private static String loginName;

    /** 用户类型 */
    private static String userType;

    /** ybm9030 */
    private static Ybm9030Response mDetailField;

    /** 存储首页广告图 */
    private static List<Ybm9073Response.AdvisePic> advisePicsList;

    /** 类目id */
    private static long catId;

    /** 是否需要更新订单状态 */
    private static boolean updateOrder;

    /** 是否需要更新购物车 */
    private static boolean updateCart;

    /** 跳转到批量采购页面是否需要show图片*/
    private static boolean bathBuyShow;
    
    /** 存储scrm广告图 */
    private static List<Ybm9073Response.AdvisePic> scrmAdvisePicsList;
    
    /** 系统参数*/
    private static Map<String, List<Ybm9086Response.SysParam>> params;
    
    /** scrm是否需要刷新*/
    private static boolean updateScrm;
    
    /**
     * get sysParamList
     * @return the sysParamList
     */
    public static Map<String, Ybm9001Response.SysParam> getSysParamList() {
        // Despite its name this is a Map keyed by String with one SysParam per key, unlike params,
        // which holds a list per key.
        return sysParamList;
    }

    /**
     * set sysParamList
     * @param mSysParamList the sysParamList to set
     */
    public static void setSysParamList(Map<String, Ybm9001Response.SysParam> mSysParamList) {
        GlobalDataStore.sysParamList = mSysParamList;
    }

    /**
     * get carBrandList
     * @return the carBrandList
     */
    public static List<CarBrand> getCarBrandList() {
        return carBrandList;
    }

    /**
     * set carBrandList
     * @param mCarBrandList the carBrandList to set
     */
    public static void setCarBrandList(List<CarBrand> mCarBrandList) {
        GlobalDataStore.carBrandList = mCarBrandList;
    }

    /**
     * get carModelList
     * @return the carModelList
     */
    public static List<CarModel> getCarModelList() {
        return carModelList;
    }

    /**
     * set carModelList
     * @param mCarModelList the carModelList to set
     */
    public static void setCarModelList(List<CarModel> mCarModelList) {
        GlobalDataStore.carModelList = mCarModelList;
    }

    /**
     * get carDisplacementList
     * @return the carDisplacementList
     */
    public static List<CarDisplacement> getCarDisplacementList() {
        return carDisplacementList;
    }

    /**
     * set carDisplacementList
     * @param mCarDisplacementList the carDisplacementList to set
     */
    public static void setCarDisplacementList(
            List<CarDisplacement> mCarDisplacementList) {
        GlobalDataStore.carDisplacementList = mCarDisplacementList;
    }

    /**
     * get catPropInfoList
     * @return the catPropInfoList
     */
    public static List<Ybm9041Response.CatPropInfo> getCatPropInfoList() {
        return catPropInfoList;
    }

    /**
     * set catPropInfoList
     * @param mCatPropInfoList the catPropInfoList to set
     */
    public static void setCatPropInfoList(
            List<Ybm9041Response.CatPropInfo> mCatPropInfoList) {
        GlobalDataStore.catPropInfoList = mCatPropInfoList;
    }

    /**
     * get catList
     * @return the catList
     */
    public static List<Ybm9041Response.CatInfo> getCatList() {
        return catList;
    }

    /**
     * set catList
     * @param mCatList the catList to set
     */
    public static void setCatList(List<Ybm9041Response.CatInfo> mCatList) {
        GlobalDataStore.catList = mCatList;
    }

    /**
     * get loginName
     * @return the loginName
     */
    public static String getLoginName() {
        return loginName;
    }

    /**
     * set loginName
     * @param loginName the loginName to set
     */
    public static void setLoginName(String loginName) {
        GlobalDataStore.loginName = loginName;
    }

    /**
     * get userType
     * @return the userType
     */
    public static String getUserType() {
        return userType;
    }

    /**
     * set userType
     * @param userType the userType to set
     */
    public static void setUserType(String userType) {
        GlobalDataStore.userType = userType;
    }

    /**
     * get mDetailField
     * @return the mDetailField
     */
    public static Ybm9030Response getmDetailField() {
        return mDetailField;
    }

    /**
     * set mDetailField
     * @param mDetailField the mDetailField to set
     */
    public static void setmDetailField(Ybm9030Response mDetailField) {
        GlobalDataStore.mDetailField = mDetailField;
    }

    /**
     * get advisePicsList
     * @return the advisePicsList
     */
    public static List<Ybm9073Response.AdvisePic> getAdvisePicsList() {
        return advisePicsList;
    }

    /**
     * set advisePicsList
     * @param advisePicsList the advisePicsList to set
     */
    public static void setAdvisePicsList(List<Ybm9073Response.AdvisePic> advisePicsList) {
        GlobalDataStore.advisePicsList = advisePicsList;
    }


    /** 判断当前是否登录 */
    public static boolean isLogin() {
        // Login is decided only by JsonService's session id. loginName and userType here are not
        // checked or cleared, so they can stay set after the session is gone.
        return StringUtils.isNotBlank(JsonService.getSessionId());
    }



    /**
     * get catId
     * @return the catId
     */
    public static long getCatId() {
        // 0 until setCatId() is called.
        return catId;
    }

    /**
     * set catId
     * @param catId the catId to set
     */
    public static void setCatId(long catId) {
        GlobalDataStore.catId = catId;
    }

    /**
     * get updateOrder
     * @return the updateOrder
     */
    public static boolean isUpdateOrder() {
        // Nothing in this class resets the flag. It stays true until someone calls
        // setUpdateOrder(false); the same holds for updateCart, bathBuyShow and updateScrm.
        return updateOrder;
    }

    /**
     * set updateOrder
     * @param updateOrder the updateOrder to set
     */
    public static void setUpdateOrder(boolean updateOrder) {
        GlobalDataStore.updateOrder = updateOrder;
    }

    /**
     * get updateCart
     * @return the updateCart
     */
    public static boolean isUpdateCart() {
        return updateCart;
    }

    /**
     * set updateCart
     * @param updateCart the updateCart to set
     */
    public static void setUpdateCart(boolean updateCart) {
        GlobalDataStore.updateCart = updateCart;
    }

    /**
     * get bathBuyShow
     * @return the bathBuyShow
     */
    public static boolean isBathBuyShow() {
        return bathBuyShow;
    }

    /**
     * set bathBuyShow
     * @param bathBuyShow the bathBuyShow to set
     */
    public static void setBathBuyShow(boolean bathBuyShow) {
        GlobalDataStore.bathBuyShow = bathBuyShow;
    }

    /**
     * get scrmAdvisePicsList
     * @return the scrmAdvisePicsList
     */
    public static List<Ybm9073Response.AdvisePic> getScrmAdvisePicsList() {
        return scrmAdvisePicsList;
    }

    /**
     * set scrmAdvisePicsList
     * @param scrmAdvisePicsList the scrmAdvisePicsList to set
     */
    public static void setScrmAdvisePicsList(
            List<Ybm9073Response.AdvisePic> scrmAdvisePicsList) {
        GlobalDataStore.scrmAdvisePicsList = scrmAdvisePicsList;
    }



    /**
     * get params
     * @return the params
     */
    public static Map<String, List<Ybm9086Response.SysParam>> getParams() {
        // Null until setParams() is called, so callers must check before looking up a key.
        return params;
    }



    /**
     * set params
     * @param params the params to set
     */
    public static void setParams(Map<String, List<Ybm9086Response.SysParam>> params) {
        GlobalDataStore.params = params;
    }

    /**
     * get updateScrm
     * @return the updateScrm
     */
    public static boolean isUpdateScrm() {
        return updateScrm;
    }

    /**
     * set updateScrm
     * @param updateScrm the updateScrm to set
     */
    public static void setUpdateScrm(boolean updateScrm) {
        GlobalDataStore.updateScrm = updateScrm;
    }
   
    
}
