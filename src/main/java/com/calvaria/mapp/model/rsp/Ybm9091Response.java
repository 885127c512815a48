/*
 * Returns chart data as a map from a String key to a list of Chart points. Each Chart holds x and
 * y values, an x description and four extra y-value fields, all as Strings, so numbers arrive
 * unparsed and any conversion is left to the reader of this object.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Ybm9091Response extends TSBody {
    /**
     * Null until set; the map and its lists are stored as given, and keys are not checked.
     */
    private Map<String, List<Chart>> chartDataMap;

    public Map<String, List<Chart>> getChartDataMap() {
        return chartDataMap;
    }

    public void setChartDataMap(Map<String, List<Chart>> chartDataMap) {
        this.chartDataMap = chartDataMap;
    }

    /**
     * Implements Serializable and has only String fields, so Java serialization of a Chart needs
     * no extra handling.
     */
    public static class Chart implements Serializable {
        private String xValue;
        private String yValue;
        private String xDesc;
        private String yValue_carCount;
        private String yValue_carPrice;
        private String yValue_carMileage;
        private String yValue_carAge;

        /**
         * Accessor names copy the field name verbatim after get or set, underscore and lowercase
         * start included.
         */
        public String getyValue_carCount() {
            return yValue_carCount;
        }

        public void setyValue_carCount(String yValue_carCount) {
            this.yValue_carCount = yValue_carCount;
        }

        public String getyValue_carPrice() {
            return yValue_carPrice;
        }

        public void setyValue_carPrice(String yValue_carPrice) {
            this.yValue_carPrice = yValue_carPrice;
        }

        public String getyValue_carMileage() {
            return yValue_carMileage;
        }

        public void setyValue_carMileage(String yValue_carMileage) {
            this.yValue_carMileage = yValue_carMileage;
        }

        public String getyValue_carAge() {
            return yValue_carAge;
        }

        public void setyValue_carAge(String yValue_carAge) {
            this.yValue_carAge = yValue_carAge;
        }

        /**
         * Under JavaBeans introspection, getxValue maps to property xValue, matching the field,
         * whereas getXValue would map to XValue.
         */
        public String getxValue() {
            return xValue;
        }

        public void setxValue(String xValue) {
            this.xValue = xValue;
        }

        public String getyValue() {
            return yValue;
        }

        public void setyValue(String yValue) {
            this.yValue = yValue;
        }

        public String getxDesc() {
            return xDesc;
        }

        public void setxDesc(String xDesc) {
            this.xDesc = xDesc;
        }
    }
}
