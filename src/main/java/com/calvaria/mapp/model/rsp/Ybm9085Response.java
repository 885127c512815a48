/*
 * Returns two lists in one response: beans, a flat list of ZnbyBean records, and myZnbyBeans,
 * where each MyZnbyBean pairs one byjg string with a list of ZnbyBeanDesc entries. ZnbyBeanDesc
 * declares only byxm and remark, two field names that ZnbyBean also has. The class only stores
 * what it is given; nothing here builds one list from the other or checks that they agree.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.util.List;

public class Ybm9085Response extends TSBody {
    /**
     * Both lists are null until set and are stored by reference, not copied.
     */
    private List<ZnbyBean> beans;
    private List<MyZnbyBean> myZnbyBeans;

    public List<ZnbyBean> getBeans() {
        return beans;
    }

    public void setBeans(List<ZnbyBean> beans) {
        this.beans = beans;
    }

    public List<MyZnbyBean> getMyZnbyBeans() {
        return myZnbyBeans;
    }

    public void setMyZnbyBeans(List<MyZnbyBean> myZnbyBeans) {
        this.myZnbyBeans = myZnbyBeans;
    }

    /**
     * ZnbyBeanDesc has no byjg field, so the byjg value shared by a group of entries is held only
     * here.
     */
    public static class MyZnbyBean {
        private String byjg;
        private List<ZnbyBeanDesc> znbyBeanDescList;

        public String getByjg() {
            return byjg;
        }

        public void setByjg(String byjg) {
            this.byjg = byjg;
        }

        public List<ZnbyBeanDesc> getZnbyBeanDescList() {
            return znbyBeanDescList;
        }

        public void setZnbyBeanDescList(List<ZnbyBeanDesc> znbyBeanDescList) {
            this.znbyBeanDescList = znbyBeanDescList;
        }
    }

    /**
     * Unlike the other two nested classes, this one extends TSBody; all seven fields are Strings
     * and no setter validates or trims its input.
     */
    public static class ZnbyBean extends TSBody {
        private String byxmdm;
        private String byxm;
        private String bydzdm;
        private String bydz;
        private String remark;

        private String bylx;
        /**
         * Same field name that MyZnbyBean holds as its single group value.
         */
        private String byjg;

        public String getByxmdm() {
            return byxmdm;
        }

        public void setByxmdm(String byxmdm) {
            this.byxmdm = byxmdm;
        }

        public String getByxm() {
            return byxm;
        }

        public void setByxm(String byxm) {
            this.byxm = byxm;
        }

        public String getBydzdm() {
            return bydzdm;
        }

        public void setBydzdm(String bydzdm) {
            this.bydzdm = bydzdm;
        }

        public String getBydz() {
            return bydz;
        }

        public void setBydz(String bydz) {
            this.bydz = bydz;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getBylx() {
            return bylx;
        }

        public void setBylx(String bylx) {
            this.bylx = bylx;
        }

        public String getByjg() {
            return byjg;
        }

        public void setByjg(String byjg) {
            this.byjg = byjg;
        }
    }

    /**
     * Holds a reduced set of fields and appears only inside MyZnbyBean, never directly in the
     * response.
     */
    public static class ZnbyBeanDesc {
        private String byxm;
        private String remark;

        public String getByxm() {
            return byxm;
        }

        public void setByxm(String byxm) {
            this.byxm = byxm;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
