/*
 * Declares a single custom location-service permission name as a string constant.
 */
package com.valvalio.shwsc;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
    }
}
