/*
 * Response with a single maintenanceId, which stays null until setMaintenanceId is called.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

public class Ybm9081Response extends TSBody {
    private Integer maintenanceId;

    public Integer getMaintenanceId() {
        return maintenanceId;
    }

    public void setMaintenanceId(Integer maintenanceId) {
        this.maintenanceId = maintenanceId;
    }
}
