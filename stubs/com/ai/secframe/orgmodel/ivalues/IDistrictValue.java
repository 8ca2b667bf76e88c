package com.ai.secframe.orgmodel.ivalues;

/**
 * Stand-in for the host security framework's district value.
 */
public interface IDistrictValue {
}
