/*
 * Finds a center for a string value by testing it against regular expressions loaded once from the
 * tenant_master_region_map configuration kind, each mapped to a region id. The first pattern that
 * matches gives the region, and DistrictUtil turns that region into the CenterInfo. The map is
 * static, so all instances share it.
 */
package com.valvalio.common.center;

import com.ai.appframe2.common.AIConfigManager;
import com.ai.appframe2.complex.center.CenterInfo;
import com.ai.appframe2.complex.center.interfaces.ICenter;
import com.ai.common.util.DistrictUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TempUseTenantCenterImpl implements ICenter
{
  private transient static Log log = LogFactory.getLog(TempUseTenantCenterImpl.class);
  //正则表达式 -> regionid 的映射，如 0991开头则 regionid为991
  private static Map tenantRegionMap = null;
  static
  {
    try {
      // If loading fails, the error is only logged and the map stays null, so every later lookup
      // returns null.
      tenantRegionMap = AIConfigManager.getConfigItemsByKind("tenant_master_region_map");
    } 
    catch (Exception e) {
      log.error(e);
    }
  }
  //取第一个匹配上的正则对应的regionid
  public CenterInfo getCenterByValue(String value) throws Exception
  {
    String regionId = null;
    if ((this.tenantRegionMap != null) 
      && (!(this.tenantRegionMap.isEmpty()))) {
      // Keys are tried in the map's iteration order, so when several patterns match, that order
      // decides which region wins.
      Iterator its = this.tenantRegionMap.keySet().iterator();
      while (its.hasNext())
      {
        String itemRegex = (String)its.next();

        // Pattern.matches needs the whole value to match, so a pattern such as 0991.* is needed to
        // accept any value with that prefix.
        if (Pattern.matches(itemRegex, value)) {
          regionId = (String)this.tenantRegionMap.get(itemRegex);
          break;
        }
      }
    }

    // If nothing matches, or the mapped region is blank, the caller gets null rather than an
    // exception.
    if (StringUtils.isBlank(regionId))
      return null;

    return new CenterInfo(DistrictUtil.getCenterByRegionId(regionId), regionId);
  }
  /**
   * Prints lookups for sample values so the configured patterns can be checked by hand.
   */
  public static void main(String[] args) {
    try {
      TempUseTenantCenterImpl tenantImpl = new TempUseTenantCenterImpl();
      System.out.println("" + tenantImpl.getCenterByValue("0123123"));
      System.out.println("" + tenantImpl.getCenterByValue("0993123123"));
      System.out.println("" + tenantImpl.getCenterByValue("0991123123"));
      System.out.println("" + tenantImpl.getCenterByValue("0991123123123123"));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
