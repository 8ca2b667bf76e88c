package com.ai.common.ivalues;

/**
 * A row of bs_para_detail.
 */
public interface IBOBsParaDetailValue {
	public String getPara1();
}
