/*
 * Carries a list of MaintencePart entries, each tied to a maintenId and holding a name, priority,
 * picture name, vfsId and creation time. The outer class extends TSBody while MaintencePart does
 * not, and both only store and return what they are given.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.sql.Timestamp;
import java.util.List;

public class Ybm9080Response extends TSBody {
    /**
     * Null until setParts runs; the list is kept by reference, so the setter's caller and getParts
     * share it.
     */
    private List<MaintencePart> parts;

    public List<MaintencePart> getParts() {
        return parts;
    }

    public void setParts(List<MaintencePart> parts) {
        this.parts = parts;
    }

    public static class MaintencePart {
        private Integer partId;
        private Integer maintenId;
        private String partName;
        /**
         * Integer, so it may be null; entries keep the order of the list passed in and are not
         * sorted by this.
         */
        private Integer priority;
        private String picName;
        private String vfsId;
        /**
         * java.sql.Timestamp is mutable and is stored as given, so changing the passed object also
         * changes this field.
         */
        private Timestamp createTime;

        public Integer getPartId() {
            return partId;
        }

        public void setPartId(Integer partId) {
            this.partId = partId;
        }

        public Integer getMaintenId() {
            return maintenId;
        }

        public void setMaintenId(Integer maintenId) {
            this.maintenId = maintenId;
        }

        public String getPartName() {
            return partName;
        }

        public void setPartName(String partName) {
            this.partName = partName;
        }

        public Integer getPriority() {
            return priority;
        }

        public void setPriority(Integer priority) {
            this.priority = priority;
        }

        public String getPicName() {
            return picName;
        }

        public void setPicName(String picName) {
            this.picName = picName;
        }

        public String getVfsId() {
            return vfsId;
        }

        public void setVfsId(String vfsId) {
            this.vfsId = vfsId;
        }

        public Timestamp getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Timestamp createTime) {
            this.createTime = createTime;
        }
    }
}
