/*
 * Serializable holder for a center type, a center value, a region id and a start and end date. The
 * constructor sets all five, and each has its own setter. The getters return the stored Date
 * objects themselves, so a caller that changes one also changes the bean. No argument is checked,
 * so any field may be null.
 */
package com.ai.common.util;

import java.io.Serializable;
import java.util.Date;

public class TransferBean implements Serializable {
    private String centerType = null;
    private String centerValue = null;
    private String regionId = null;
    private Date startDate = null;
    private Date endDate = null;
    public TransferBean(String pCenterType,String pCenterValue,String pRegionId,Date pStartDate,Date pEndDate)
    {
        centerType = pCenterType;
        centerValue = pCenterValue;
        regionId = pRegionId;
        startDate = pStartDate;
        endDate = pEndDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getCenterValue() {
        return centerValue;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getCenterType() {
        return centerType;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setCenterValue(String centerValue) {
        this.centerValue = centerValue;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setCenterType(String centerType) {
        this.centerType = centerType;
    }
}
