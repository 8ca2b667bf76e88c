/*
 * Holds one bs_resource row's Chinese and English texts. The multilingual cache fills it through
 * the setters and keys the map by RES_KEY, so no key field is kept here.
 */
package com.valvalio.common.bo;

import java.io.Serializable;

/**
 * 多语言资源类
 *
 */

public class BsResource implements Serializable {
	/** bs_resource_STRING(ZHCN_RES)=中文资源 */
	private String zhcnRes;
	/** bs_resource_STRING(ENUS_RES)=英文资源 */
	private String enusRes;

    /** bs_resource_STRING(ZHCN_RES)=中文资源  **/
	public void setZhcnRes(String zhcnRes)
	{
		this.zhcnRes = zhcnRes;
	}
    /** bs_resource_STRING(ENUS_RES)=英文资源  **/
	public void setEnusRes(String enusRes)
	{
		this.enusRes = enusRes;
	}

    /** bs_resource_STRING(ZHCN_RES)=中文资源 */
	public String getZhcnRes()
	{
		return zhcnRes;
	}
    /** bs_resource_STRING(ENUS_RES)=英文资源 */
	public String getEnusRes()
	{
		return enusRes;
	}
}
