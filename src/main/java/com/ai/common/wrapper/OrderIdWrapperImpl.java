/*
 * Builds a new order id by putting the current center's numeric region in front of the old id: the
 * region is multiplied by 10^11 and the old id is added.
 */
package com.ai.common.wrapper;

import com.ai.appframe2.complex.center.CenterFactory;
import com.ai.appframe2.complex.tab.id.IIdGeneratorWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * 地市标识 放在原有id(11位)之前 组成新id
 *
 */
public class OrderIdWrapperImpl implements IIdGeneratorWrapper {
  public long wrapper(long oldOrderId) {
    String regionId = CenterFactory.getCenterInfo().getRegion();
    // A blank region fails here, before Long.parseLong would be reached.
    if (StringUtils.isBlank(regionId)) {
      throw new RuntimeException("");
    }
    long regionNumber = Long.parseLong(CenterFactory.getCenterInfo().getRegion());//取地市标识
    // For example, region 991 and old id 12345678901 give 99112345678901; the old id must fit in
    // 11 digits to keep the region part intact.
    long id = regionNumber * 100000000000l;//左移11位十进制位
    id += oldOrderId;
    return id;//组成新的orderId
  }
}
