/*
 * Serializable bean holding one bs_center row: the region id (primary key), the center, and a
 * numeric region number. Each field has a plain getter and setter with no validation.
 */
package com.ai.common.bo;

import java.io.Serializable;

/**
 * 区域代码类
 *
 */

public class BsCenter implements Serializable {
	/** bs_center_STRING(REGION_ID)=区域 | PK */
	private String regionId;
	/** bs_center_STRING(CENTER)=地市标识 */
	private String center;
	/** bs_center_NUMBER(REGION_NUMBER)=区域编码 COMMENT=对应原Bo的Attribute区域编码 */
	private long regionNumber;
   
    /** bs_center_STRING(REGION_ID)=区域  **/
	public void setRegionId(String regionId)
	{
		this.regionId = regionId;
	}
    /** bs_center_STRING(CENTER)=地市标识  **/
	public void setCenter(String center)
	{
		this.center = center;
	}
    /** bs_center_NUMBER(REGION_NUMBER)=区域编码 COMMENT=对应原Bo的Attribute区域编码  **/
	public void setRegionNumber(long regionNumber)
	{
		this.regionNumber = regionNumber;
	}

    /** bs_center_STRING(REGION_ID)=区域 | PK */
	public String getRegionId()
	{
		// Returns null if the setter was never called, since no default is applied.
		return regionId;
	}
    /** bs_center_STRING(CENTER)=地市标识 */
	public String getCenter()
	{
		return center;
	}
    /** bs_center_NUMBER(REGION_NUMBER)=区域编码 COMMENT=对应原Bo的Attribute区域编码 */
	public long getRegionNumber()
	{
		// Returns 0 when unset, because the field is a primitive long rather than an object.
		return regionNumber;
	}
}
