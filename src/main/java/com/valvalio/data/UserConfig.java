/*
 * Wraps a private SharedPreferences file named "UserConfig" as a string key-value store for the
 * settings named by the public key constants. Each set or clear opens an editor and commits the
 * change synchronously, get returns null for a missing key, and toString prints every stored pair.
 */
package com.valvalio.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

/**
 * 用于保存用户配置
 * 
 */
public class UserConfig {
    private static final String DB_NAME = "UserConfig";
    public static final String SESSION_ID = "SESSION_ID";
    public static final String USER_NAME = "USER_NAME";
    public static final String PASSWORD = "PASSWORD";
    public static final String IS_REMEBER_PWD = "IS_REMEBER_PWD";
    public static final String IS_AUTO_LOGIN = "IS_AUTO_LOGIN";
    public static final String SERVICE_LOCATION = "SERVICE_LOCATION";
    public static final String UPDATE_SERVICE_LOCATION = "UPDATE_SERVICE_LOCATION";
    public static final String VERSION = "VERSION";

    /**
     * Log tag used by the debug message in set.
     */
    private static final String TAG = "UserConfig";

    // preferences对象实例
    private SharedPreferences mPrefs = null;
    // 上下文
    private Context mCtx = null;

    /**
     * 构造用户配置管理类
     * 
     * @param context
     */
    public UserConfig(Context context) {
        // 记住上下文
        mCtx = context;
        // 打开preferences文件
        mPrefs = mCtx.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 设置某个值
     * 
     * @param key
     * @param value
     */
     public void set(String key, String value) {
         SharedPreferences.Editor prefsWriter = mPrefs.edit();
         prefsWriter.putString(key, value);
         prefsWriter.commit();
         // Logs only the key, never the value.
         Log.d(TAG, "set key = " + key);
     }

    /**
     * 获取某个值
     * 
     * @param key
     * @return
     */
    public String get(String key) {
        // Returns null when the key is absent; if a non-string value is stored under the key,
        // getString throws ClassCastException.
        return mPrefs.getString(key, null);
    }

    /**
     * 清除某个值
     * 
     * @param key
     */
    public void clear(String key) {
        SharedPreferences.Editor prefsWriter = mPrefs.edit();
        prefsWriter.remove(key);
        prefsWriter.commit();
    }

    @Override
    public String toString() {
        // getAll returns every entry in the file, so the printed text includes the value stored
        // under each key.
        Map<String, ?> pairs = mPrefs.getAll();
        return pairs.toString();
    }

}
