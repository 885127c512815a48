/*
 * Keeps VIN search history in a private preferences file named "searchRecord", stored as one
 * string set under the key "vinRecordSet". Adding a record reads the set, copies it, adds the
 * value and commits it; reading returns the set as an array. Because it is a set, a repeated VIN
 * is stored once and no order is kept.
 */
package com.valvalio.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class SearchRecord {
    private static SharedPreferences sp;
    private SharedPreferences.Editor edit;
    private Set<String> vinRecordSet;
    public SearchRecord(Context mContext) {
        // 获取SharedPreferences对象
        sp = mContext.getSharedPreferences("searchRecord",
                mContext.MODE_PRIVATE);
        edit = sp.edit();
    }

    /**
     * 添加vin记录
     * @param vinRecord
     */
    public void addVinRecord(String vinRecord) {
        // 复制一份，SharedPreferences返回的集合不能直接修改
        vinRecordSet = new HashSet<String>(sp.getStringSet("vinRecordSet", new HashSet<String>()));

        vinRecordSet.add(vinRecord);
        edit.putStringSet("vinRecordSet", vinRecordSet).commit();
    }

    /**
     * 获取vin记录
     * @return
     */
    public String[] getVinRecord() {
        vinRecordSet = sp.getStringSet("vinRecordSet", new HashSet<String>());

        return vinRecordSet.toArray(new String[] {});
    }

}
