/*
 * Builds new numeric identifiers for customers, users, group bills, VPMN groups, orders and
 * accounts. Each combines a sequence from ServiceManager's id generator with fixed prefixes and,
 * for some, a region number or region id. CenterUtilImpl and getCustTypeByCustomerId decode these
 * same layouts, so changing a width or offset here changes what they read back. The region-taking
 * customer and account variants and generatorPaymentId throw; the no-argument customer and account
 * generators produce ids.
 */
package com.ai.common.provider.sh.util;

import com.ai.appframe2.common.ServiceManager;
import com.ai.common.cau.query.CauQuery;
import com.ai.common.util.CenterUtil;
import com.ai.common.util.ExceptionUtil;
import com.ai.common.util.TimeUtil;
import com.ai.common.util.interfaces.ISNUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * Title: 新CRM资源(生成sequence工具)接口实现
 * </p>
 * <p>
 * Description: 新CRM资源(生成sequence工具)接口实现类,主要是用来生成用户标识,账户标识
 * 流水号等相关唯一标识
 * </p>
 * 
 */

public class SNUtilImpl implements ISNUtil{

	/**
	 * 生成客户标识
	 * @param custType 客户类型
	 * @return  客户标识
	 * @throws Exception
	 */
	private long generatorCustId(int custType) throws Exception
	{
//		客户标识生成规则：20000000000000 + 客户类型 * 10^12 + 序列号
//		客户类型：
//		个人：1
//		家庭：2
//		集团：3
//		VPMN：4
		long id = 20000000000000L + custType * 1000000000000L + ServiceManager.getIdGenerator().getNewId(
				"CUSTOMER").longValue();
		// For example, type 1 with sequence 5 gives 21000000000005. The second digit holds the
		// type while the sequence stays below 10^12, and getCustTypeByCustomerId reads it back
		// from there.
		return id;
	}


	/**
	 * 生成一个新的个人客户标识(CUST_ID)
	 * 
	 * @param regionId
	 *            客户所属当前地市编号
	 * @return 用户标识编号
	 * @throws Exception
	 */
	public long generatorPersonCustId(String regionId) throws Exception
	{
		// The region-taking customer generators throw; ids come from the no-argument overloads
		// instead.
		throw new Exception("Not support generatorPersonCustId(String regionId)");

	}

	/**
	 * 生成一个新的集团客户标识
	 * @param regionId
	 *            客户所属当前地市编号
	 * @return 用户标识编号
	 * @throws Exception
	 */
	public long generatorGroupCustId(String regionId) throws Exception
	{
		throw new Exception("Not support generatorGroupCustId(String regionId)");
	}

	/**
	 * 生成一个新的家庭客户标识
	 * @param regionId
	 *            客户所属当前地市编号
	 * @return 用户标识编号
	 * @throws Exception
	 */
	public long generatorFamilyCustId(String regionId) throws Exception
	{
		throw new Exception("Not support generatorFamilyCustId(String regionId)");

	}

	/**
	 * 获取 新的VPMN客户标识
	 * @param regionId   地市编号
	 * @return           客户编号
	 * @throws Exception 
	 */
	public long generatorVpmnCustId(String regionId) throws Exception
	{
		throw new Exception("Not support generatorVpmnCustId(String regionId)");
	}


	/**
	 * 根据客户编号获取客户类型
	 * @param custId 客户编号
	 * @return 客户类型 1：个人  2：家庭  3：集团  4:VPMN
	 * @throws
	 */
	public int getCustTypeByCustomerId(long custId) throws Exception
	{
		int type = -1;
		// Only 14-digit ids are decoded, from their second digit, so 21000000000005 gives 1. A
		// second digit outside 1 to 4 throws.
		int len = String.valueOf(custId).length();
		if (len == 14)			//如果CUST_ID为14位
		{
			String tmp = StringUtils.substring(String.valueOf(custId), 1, 2);
			int num = Integer.parseInt(tmp);
			if(num == 1)
			{
				type = 1;
			}
			else if(num == 2)
			{
				type = 2;
			}
			else if(num == 3)
			{
				type = 3;
			}
			else if(num == 4)
			{
				type = 4;
			}
			else
			{
				throw new Exception("\u93cd\u89c4\u5d41\u7039\u3221\u57dbID:" + custId + ",\u93c3\u72b3\u7876\u947e\u5cf0\u7df1\u7039\u3221\u57db\u7eeb\u8bf2\u7037");
			}
		}
		else
		{
			// Ids of other lengths are looked up as "M" + custId in CauQuery. A blank entry
			// throws, and a non-numeric one makes parseInt throw NumberFormatException.
			String strType = (String) CauQuery.getInstance().get("M"+ custId);
			if (StringUtils.isBlank(strType))
			{
				throw new Exception("\u7039\u3221\u57dbID:" + custId + ",\u93c4\ue21d\ufffd\u4f7a\u90f4\u7f01\u70eeD,\u6d63\u55d8\u69f8\u93c3\u72b3\u7876\u947e\u5cf0\u7df1\u7039\u3221\u57db\u7eeb\u8bf2\u7037");
			}
			type = Integer.parseInt(strType);
		}
		return type;
	}

	/**
	 * 生成一个新的用户编号
	 * @param regionId
	 *            客户所属当前地市编号
	 * @return 用户标识编号
	 * @throws Exception
	 */
	public long generatorUserId(String regionId) throws Exception{
//		用户编号(UserId)的生成规则为：UserId = 4 + 12位的Sequence(不足12位前补0) + 地市编码。
//		Sequence超过999999999999或地市编码不在0-9之间时报错。


		Long regionNumber = CenterUtil
				.getRegionNumberByRegionId(regionId);

		// The region number must be a single digit from 0 to 9 because it becomes the id's last
		// digit, which getRegionIdByUserId decodes.
		if (regionNumber >= 0 && regionNumber <= 9)
		{

			// 先向工厂索要一个sequence编号
			long seq = ServiceManager.getIdGenerator().getNewId(
					("USER_" + regionId).toUpperCase()).longValue();

			// Each region draws from its own generator, named "USER_" + region id in upper case,
			// and the sequence must fit in 12 digits.
			if (seq >= 0 && seq <= 999999999999L)
			{
				int len = Long.toString(seq).length();

				StringBuilder sb = new StringBuilder(14);
				sb.append("4");

				// The sequence is zero-padded to 12 digits, so seq 1234 in region number 5 gives
				// "4" + "000000001234" + "5" = 40000000012345, 14 digits in all.
				for (int i = len; i < 12; i++)
				{
					sb.append("0");
				}
				sb.append(seq);
				sb.append(regionNumber.longValue());
				return Long.parseLong(sb.toString());
			}
			else
			{ // 异常情况
				throw new Exception(("USER_" + regionId).toUpperCase() + "\u934a\u714e\u7e40\u6924\u8bf2\u6e6a0-999999999999\u6d94\u5b2e\u68ff");
			}
		}
		else
		{ // 异常情况
			throw new Exception("region_number\u8e47\u5474\u300f\u9366\ufffd0-9");
		}
	}

	/**
	 * 生成一个新的账户标识
	 * 
	 * @param regionId
	 * 			  客户所属当前地市编号
	 * @return 新的账户标识
	 * @throws Exception
	 */
	public long generatorAcctId(String regionId) throws Exception
	{
		throw new Exception("Not support generatorFamilyCustId(String regionId)");
	}

	/**
	 * 生成新的集团帐户标识
	 * @param regionId 地市编号
	 * @return 集团帐户标识
	 * @throws Exception
	 */
	public long generatorGroupBillId(String regionId) throws Exception 
	{
		Long number = CenterUtil.getRegionNumberByRegionId(regionId);
		// For example, region number 3 and sequence 7 give 3 * 10^9 + 7 + 9 * 10^10 = 93000000007.
		long id = number*1000000000;
		
		long seq = ServiceManager.getIdGenerator().getNewId("GROUP_BILL").longValue();
		id = id + seq + 90000000000L;
		
		return id;
	}

	/**
	 * 生成新的VPMN_GROUP_ID(集团编号)的方法
	 * @param regionId
	 *            客户所属当前地市编号
	 * @return VPMN_GROUP_ID
	 * @throws Exception
	 */
	public long generatorVpmnGroupId(String regionId) throws Exception
	{
		// regionId must be numeric or parseLong throws. For example, "210" with sequence 123 gives
		// 2100000123, whose first three digits getRegionIdByVpmnGroupId reads back while the
		// sequence stays below 10^7.
		long id = Long.parseLong(regionId + "0000000");
		long seq = ServiceManager.getIdGenerator().getNewId("VPMN_GROUP").longValue();
		id = id + seq;
		return id;

	}

	/**
	 * 生成一个新的订单编号
	 * 
	 * @return 订单编号 订单编号(Order_Code)的生成规则为：地市编码+时间戳+订单类型+Sequence。
	 *         时间戳：格式为yyyyMMddHHmmss；
	 *         订单类型：B:正常业务订单；
	 *         Sequence:为8位，不足8位前补0，超过8位报错
	 */
	public String generatorOrderCode(String regionId) throws Exception
	{

		DateFormat dateformat = new SimpleDateFormat("yyyyMMddHHmmss");
		// The timestamp comes from the primary data source's system date, not the JVM clock, and
		// is formatted as 14 digits.
		String dateStr = dateformat.format(TimeUtil.getPrimaryDataSourceSysDate());
		String seq = String.valueOf(ServiceManager.getIdGenerator().getNewId("ORDER_CODE").longValue());
		int len = seq.length();

		StringBuilder sb = new StringBuilder(26);
		// The region id is trimmed; a three-character id gives the 26-character layout that
		// getRegionIdByOrderCode checks.
		sb.append(regionId.trim());
		sb.append(dateStr);
		sb.append("B");
		// A sequence longer than 8 digits is reported as BAS0000017, and shorter ones get leading
		// zeros, so 42 becomes "00000042".
		if (len == 8)
		{
			sb.append(seq);
		}
		else if (len > 8)
		{
			ExceptionUtil.throwBusinessException("BAS0000017", "8");
		}
		else
		{
			for (int i = len; i < 8; i++)
			{
				sb.append("0");
			}
			sb.append(seq);
		}

		return sb.toString();
	}

	/**
	 * 生成一个新的支付流水号
	 * @param regionId 地市编号 
	 * @return 支付流水号
	 * @throws Exception
	 */
	public String generatorPaymentId(String regionId) throws Exception
	{
		throw new Exception("Not support generatorPaymentId");
	}

	/**
	 * 生成一个新的帐户Id
	 * 
	 * @return 帐户Id
	 */
	public long generatorAcctId() throws Exception
	{
//		数据库Sequence，最大取值为9999999999，超过报错；
//		Acct_Id为11位：系统前缀 + sequence
		// 先向工厂索要一个sequence编号
		long id = ServiceManager.getIdGenerator().getNewId(
				"ACCT")
				.longValue();
		// Sequences up to 9999999999 keep the id at 11 digits; for example, 1 gives 30000000001.
		if (id > 9999999999L)
		{ // 异常情况
			throw new Exception("\u752f\u612d\u57dbID\u9428\u52ee\u5e4f\u5bf0\u6943\u6b91sequence\u6d93\u5d88\u5158\u6fb6\u0442\u7c2c11\u6d63\ufffd");
		}
		return 30000000000L + id;

	}

	/**
	 * The type codes passed are 1 personal, 3 group, 2 family and 4 VPMN, the same values
	 * getCustTypeByCustomerId returns.
	 */
	public long generatorPersonCustId() throws Exception
	{
		return generatorCustId(1);
	}

	public long generatorGroupCustId() throws Exception
	{
		return generatorCustId(3);
	}

	public long generatorFamilyCustId() throws Exception
	{
		return generatorCustId(2);
	}

	public long generatorVpmnCustId() throws Exception
	{
		return generatorCustId(4);
	}


}
