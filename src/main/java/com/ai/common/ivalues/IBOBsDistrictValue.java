package com.ai.common.ivalues;

/**
 * A district of the IDistrictUtil lookups.
 */
public interface IBOBsDistrictValue {
}
