/*
 * Generates numeric ids and codes whose digits encode their kind and region, and reads the
 * customer type back from a customer id. Each generator adds a value from a named sequence of the
 * ServiceManager id generator to a fixed base; region-based generators first fetch the region
 * number through CenterUtil. User ids, group bill numbers, VPMN group ids and order codes carry
 * their region where CenterUtilImpl reads it. The region-taking variants for customers, accounts
 * and payments all throw.
 */
package com.ai.common.provider.bj.util;

import com.ai.appframe2.common.ServiceManager;
import com.ai.common.cau.query.CauQuery;
import com.ai.common.util.CenterUtil;
import com.ai.common.util.ExceptionUtil;
import com.ai.common.util.TimeUtil;
import com.ai.common.util.interfaces.ISNUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.apache.commons.lang.StringUtils;

public class SNUtilImpl implements ISNUtil {

	// 客户ID：2 + 客户类型 + 12位序列号
	private long generatorCustId(int custType) throws Exception {
		// Layout is 2, the customer type, then a 12-digit sequence value: type 3 with sequence 42
		// gives 23000000000042, as long as the sequence stays below 10^12.
		long id = 20000000000000L+ custType* 1000000000000L + ServiceManager.getIdGenerator().getNewId("CUSTOMER").longValue();
		return id;
	}

	/**
	 * 生成个人客户(只生成ID)
	 *
	 * @param regionId
	 * @return
	 * @throws Exception
	 */
	public long generatorPersonCustId(String regionId) throws Exception {
		throw new Exception("Not support generatorPersonCustId(String regionId)");
	}

	/**
	 * 生成集团客户(只生成ID)
	 *
	 * @param regionId
	 * @return
	 * @throws Exception
	 */
	public long generatorGroupCustId(String regionId) throws Exception {
		throw new Exception("Not support generatorGroupCustId(String regionId)");
	}

	/**
	 * 生成家庭客户(只生成ID)
	 *
	 * @param regionId
	 * @return
	 * @throws Exception
	 */

	public long generatorFamilyCustId(String regionId) throws Exception {
		throw new Exception("Not support generatorFamilyCustId(String regionId)");
	}

	public long generatorVpmnCustId(String regionId) throws Exception {
		throw new Exception("Not support generatorVpmnCustId(String regionId)");
	}
	
	/** 根据客户ID获得客户类型 */
	public int getCustTypeByCustomerId(final long custId) throws Exception {
		int type = -1;
		// This reverses generatorCustId: the second digit of a 14-digit id is the type 1 to 4, and
		// any other digit throws. Ids of other lengths are looked up in CauQuery under M plus the
		// id and parsed as an int.
		final int len = String.valueOf(custId).length();
		// 14位客户ID的第二位为客户类型
		if (len == 14) {
			String tmp = StringUtils.substring(String.valueOf(custId), 1, 2);
			int num = Integer.parseInt(tmp);
			if (num == 1) {
				type = 1;
			} else if (num == 2) {
				type = 2;
			} else if (num == 3) {
				type = 3;
			} else if (num == 4) {
				type = 4;
			} else {
				throw new Exception("\u93cd\u89c4\u5d41\u7039\u3221\u57dbID:" + custId + ",\u93c3\u72b3\u7876\u947e\u5cf0\u7df1\u7039\u3221\u57db\u7eeb\u8bf2\u7037");
			}
		} else {
			String strType = (String) CauQuery.getInstance().get("M" + custId);
			if (StringUtils.isBlank(strType))
				throw new Exception("\u7039\u3221\u57dbID:" + custId + ",\u93c4\ue21d\ufffd\u4f7a\u90f4\u7f01\u70eeD,\u6d63\u55d8\u69f8\u93c3\u72b3\u7876\u947e\u5cf0\u7df1\u7039\u3221\u57db\u7eeb\u8bf2\u7037");
			type = Integer.parseInt(strType);
		}
		return type;
	}

	/** 生成用户ID */
	public long generatorUserId(String regionId) throws Exception {
		Long regionNumber = CenterUtil.getRegionNumberByRegionId(regionId);
		// Layout is 4, the region number, then the per-region USER_ sequence: region number 1 and
		// sequence 7 give 41000000000007, whose second digit getRegionIdByUserId reads back. A
		// region with no cached number makes the Long unboxing throw NullPointerException.
		long id = 40000000000000L + regionNumber * 1000000000000L;
		long seq = ServiceManager.getIdGenerator().getNewId(("USER_"+ regionId).toUpperCase()).longValue();
		id += seq;
		return id;
	}

	public long generatorAcctId(String regionId) throws Exception {
		throw new Exception("Not support generatorAcctId(String regionId)");
	}

	public long generatorGroupBillId(String regionId) throws Exception {

		Long number = CenterUtil.getRegionNumberByRegionId(regionId);
		long id = number * 1000000000L;
		long seq = ServiceManager.getIdGenerator().getNewId("GROUP_BILL").longValue();
		id += seq;
		// Region number 1 and sequence 5 give 1000000005, plus 90000000000 makes 91000000005. That
		// is an 11-digit number starting with 9 whose second digit is the region, as
		// getRegionIdByBillId expects, while the sequence stays below 10^9.
		id += 90000000000l;
		return id;
	}

	public long generatorVpmnGroupId(String regionId) throws Exception {
		// Region 010 becomes 0100000000, which parses to 100000000; getRegionIdByVpmnGroupId's
		// padding restores the leading zero.
		long id = Long.parseLong(regionId + "0000000");
		long seq = ServiceManager.getIdGenerator().getNewId("VPMN_GROUP")
				.longValue();
		id += seq;
		return id;
	}

	/**
	 * 生成订单编码
	 *
	 * @param regionId
	 * @return
	 * @throws Exception
	 */
	public String generatorOrderCode(String regionId) throws Exception {
		DateFormat dateformat = new SimpleDateFormat("yyyyMMddHHmmss");
		String dateStr = dateformat.format(TimeUtil
				.getPrimaryDataSourceSysDate());
		String seq = String.valueOf(ServiceManager.getIdGenerator().getNewId(
				"ORDER_CODE").longValue());
		int len = seq.length();
		StringBuilder sb = new StringBuilder(26);
		sb.append(regionId.trim());
		sb.append(dateStr);
		sb.append("B");
		// Sequence values shorter than 8 digits are left-padded with zeros, so 123 becomes
		// 00000123. With a 3-character region, the 14-digit database date and B, this gives the 26
		// characters getRegionIdByOrderCode checks.
		if (len == 8) {
			sb.append(seq);
		} else if (len > 8) {
			ExceptionUtil.throwBusinessException("BAS0000017", "8");
		} else {
			for (int i = len; i < 8; i++) {
				sb.append("0");
			}
			sb.append(seq);
		}
		return sb.toString();
	}

	/**
	 * 生成流水号
	 *
	 * @param regionId
	 * @return
	 * @throws Exception
	 */
	public String generatorPaymentId(String regionId) throws Exception {
		throw new Exception("Not support generatorPaymentId");
	}

	@Override
	public long generatorPersonCustId() throws Exception {
		return generatorCustId(1);
	}

	@Override
	public long generatorGroupCustId() throws Exception {
		return generatorCustId(3);
	}

	@Override
	public long generatorFamilyCustId() throws Exception {
		return generatorCustId(2);
	}

	@Override
	public long generatorAcctId() throws Exception {
		return 30000000000000l + ServiceManager.getIdGenerator().getNewId(
			"ACCT").longValue();
	}

	@Override
	public long generatorVpmnCustId() throws Exception {
		return generatorCustId(4);
	}
}
