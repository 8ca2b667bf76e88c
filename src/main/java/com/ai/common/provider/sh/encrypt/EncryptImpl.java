/*
 * Converts six-character access passwords to and from a 48-character text and makes random
 * six-digit passwords. encrypt turns each character into a two-character pair: a digit becomes its
 * value plus a per-position offset, zero-padded to two digits, and any other character is doubled.
 * It then writes the six pairs 24 times in a fixed shuffled order. decrypt reads back only the
 * first six pairs and subtracts the same offsets. The class keeps no fields, so each call works
 * only on its arguments.
 */
package com.ai.common.provider.sh.encrypt;

import com.ai.common.util.interfaces.IEncrypt;

import java.security.SecureRandom;

import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * Description: 该组件主要用于对用户口令（即接入密码）的加密与解密。
 * </p>
 * 
 */

public final class EncryptImpl implements IEncrypt {

	/**
	 * 构造函数
	 */
	public EncryptImpl() {

	}

	/**
	 * 生成随机密码
	 * 
	 * @return 随机产生长度为6的随机数字口令（不为123456）
	 */
	public String getRandomPassword() {
		SecureRandom random = new SecureRandom();
		long num = 0;
		// The absolute value of nextLong, reduced mod 1000000, gives 0 to 999999, and the loop
		// draws again only when the draw is exactly 123456.
		while (true) {
			num = Math.abs(random.nextLong());
			num = num % 1000000;
			if (num != 123456)
				break;
		}
		String str = String.valueOf(num);

		// Short values are padded with trailing zeros, not leading ones, so num 42 becomes
		// "420000" and the result is six characters long.
		if (str.length() < 6) {
			int n = 6 - str.length();
			for (int i = 0; i < n; i++) {
				str = str + "0";
			}
		}

		return str;
	}

	/**
	 * 
	 * 功能描述：解密算法
	 * 
	 * 输入参数说明：传入要解密的字符串。密文长度必须为48个字符
	 * @Return 解密后的字串
	 * @throws Exception
	 */
	public String decrypt(String encryptText) throws Exception {

		char v_Prox1 = 0x0030, v_Prox2 = 0x0030, v_Prox3 = 0x0030, v_Prox4 = 0x0030, v_Prox5 = 0x0030, v_Prox6 = 0x0030;
		short v_Encryx1 = 0, v_Encryx2 = 0, v_Encryx3 = 0, v_Encryx4 = 0, v_Encryx5 = 0, v_Encryx6 = 0;

		// Blank input is rejected before trimming. After surrounding spaces are removed, exactly
		// 48 characters must remain, matching encrypt's output of 24 two-character pairs.
		if (StringUtils.isBlank(encryptText)) {
			throw new Exception("\u7035\u55d8\u6783\u6d93\u5d88\u5158\u6d93\u8679\u2516");
		}
		encryptText = encryptText.trim();
		if (encryptText.length() != 48) {
			throw new Exception("\u7035\u55d8\u6783\u95c0\u57ae\u5bb3\u8e47\u5474\u300f\u6d93\ufffd48\u6d63\ufffd");
		}
		// Only indexes 0, 2, 4, 6, 8 and 10 (the first six pairs) are read, and the remaining 36
		// characters are ignored.
		char[] encryptTextChars = encryptText.toCharArray();

		// 第一位
		if (Character.isDigit(encryptTextChars[0])) {
			// A pair starting with a digit is parsed as a two-digit number and the offset is
			// subtracted. For example, "08" gives 8 - 5 - 2 = 1, and the first character of "1" is
			// '1'. If the pair's second character is not a digit, parseShort throws
			// NumberFormatException.
			v_Encryx1 = Short.parseShort(StringUtils.substring(encryptText, 0,
					2));
			v_Prox1 = String.valueOf(v_Encryx1 - 5 - 2).toCharArray()[0];
		} else {
			// A non-digit pair holds the same character twice, so its first copy is the plain
			// character.
			v_Prox1 = encryptTextChars[0];
		}

		// 第二位
		if (Character.isDigit(encryptTextChars[2])) {
			v_Encryx2 = Short.parseShort(StringUtils.substring(encryptText, 2,
					4));
			// Positions two to six use offsets 8, 6, 5, 10 and 9, mirroring encrypt; for example,
			// "15" in the fifth pair gives 15 - 10 = 5.
			v_Prox2 = String.valueOf(v_Encryx2 - 8).toCharArray()[0];
		} else {
			v_Prox2 = encryptTextChars[2];
		}

		// 第三位
		if (Character.isDigit(encryptTextChars[4])) {
			v_Encryx3 = Short.parseShort(StringUtils.substring(encryptText, 4,
					6));
			v_Prox3 = String.valueOf(v_Encryx3 - 6).toCharArray()[0];
		} else {
			v_Prox3 = encryptTextChars[4];
		}

		// 第四位
		if (Character.isDigit(encryptTextChars[6])) {
			v_Encryx4 = Short.parseShort(StringUtils.substring(encryptText, 6,
					8));
			v_Prox4 = String.valueOf(v_Encryx4 - 5).toCharArray()[0];
		} else {
			v_Prox4 = encryptTextChars[6];
		}

		// 第五位
		if (Character.isDigit(encryptTextChars[8])) {
			v_Encryx5 = Short.parseShort(StringUtils.substring(encryptText, 8,
					10));
			v_Prox5 = String.valueOf(v_Encryx5 - 10).toCharArray()[0];
		} else {
			v_Prox5 = encryptTextChars[8];
		}

		// 第六位
		if (Character.isDigit(encryptTextChars[10])) {
			v_Encryx6 = Short.parseShort(StringUtils.substring(encryptText, 10,
					12));
			v_Prox6 = String.valueOf(v_Encryx6 - 9).toCharArray()[0];
		} else {
			v_Prox6 = encryptTextChars[10];
		}

		StringBuilder sb = new StringBuilder();
		sb.append(v_Prox1);
		sb.append(v_Prox2);
		sb.append(v_Prox3);
		sb.append(v_Prox4);
		sb.append(v_Prox5);
		sb.append(v_Prox6);

		return sb.toString();
	}

	/**
	 * 功能描述：加密算法
	 * 
	 * @param plainText
	 * @return
	 * @throws Exception
	 */
	public String encrypt(String plainText) throws Exception {

		short v_Prox1 = 0, v_Prox2 = 0, v_Prox3 = 0, v_Prox4 = 0, v_Prox5 = 0, v_Prox6 = 0;
		short v_Encryx1 = 0, v_Encryx2 = 0, v_Encryx3 = 0, v_Encryx4 = 0, v_Encryx5 = 0, v_Encryx6 = 0;
		String v_cEncryx1 = "", v_cEncryx2 = "", v_cEncryx3 = "", v_cEncryx4 = "", v_cEncryx5 = "", v_cEncryx6 = "";

		// These are the same checks as decrypt: blank text is rejected, then the trimmed text must
		// be exactly six characters.
		if (StringUtils.isBlank(plainText)) {
			throw new Exception("\u7035\u55d9\u721c\u93c4\u5ea2\u6783\u6d93\u5d88\u5158\u6d93\u8679\u2516");
		}
		plainText = plainText.trim();
		if (plainText.length() != 6) {
			throw new Exception("\u7035\u55d9\u721c\u93c4\u5ea2\u6783\u95c0\u57ae\u5bb3\u8e47\u5474\u300f\u6d93\ufffd6\u6d63\ufffd");
		}
		char[] planTextChars = plainText.toCharArray();
		char first = planTextChars[0];
		char second = planTextChars[1];
		char third = planTextChars[2];
		char fourth = planTextChars[3];
		char fifth = planTextChars[4];
		char sixth = planTextChars[5];

		// 第一位
		if (Character.isDigit(first)) {
			// A digit here becomes its value plus 7, so '1' gives 8, padded to "08", and '9' gives
			// "16". The other positions use their own offsets, and the "0" padding keeps every
			// digit pair two characters wide.
			v_Prox1 = Short.parseShort(String.valueOf(first));
			v_Encryx1 = (short) (v_Prox1 + 5 + 2);

			if (v_Encryx1 < 10) {
				v_cEncryx1 = "0" + v_Encryx1;
			} else {
				v_cEncryx1 = "" + v_Encryx1;
			}
		} else {
			// A non-digit character is doubled, for example 'a' becomes "aa", keeping the pair two
			// characters wide so decrypt's even offsets still line up.
			v_cEncryx1 = "" + first + first;
		}

		// 第二位
		if (Character.isDigit(second)) {
			v_Prox2 = Short.parseShort(String.valueOf(second));
			v_Encryx2 = (short) (v_Prox2 + 8);
			if (v_Encryx2 < 10) {
				v_cEncryx2 = "0" + v_Encryx2;
			} else {
				v_cEncryx2 = "" + v_Encryx2;
			}
		} else {
			v_cEncryx2 = "" + second + second;
		}

		// 第三位
		if (Character.isDigit(third)) {
			v_Prox3 = Short.parseShort(String.valueOf(third));
			v_Encryx3 = (short) (v_Prox3 + 6);
			if (v_Encryx3 < 10) {
				v_cEncryx3 = "0" + v_Encryx3;
			} else {
				v_cEncryx3 = "" + v_Encryx3;
			}
		} else {
			v_cEncryx3 = "" + third + third;
		}

		// 第四位
		if (Character.isDigit(fourth)) {
			v_Prox4 = Short.parseShort(String.valueOf(fourth));
			v_Encryx4 = (short) (v_Prox4 + 5);
			if (v_Encryx4 < 10) {
				v_cEncryx4 = "0" + v_Encryx4;
			} else {
				v_cEncryx4 = "" + v_Encryx4;
			}
		} else {
			v_cEncryx4 = "" + fourth + fourth;
		}

		// 第五位
		if (Character.isDigit(fifth)) {
			v_Prox5 = Short.parseShort(String.valueOf(fifth));
			v_Encryx5 = (short) (v_Prox5 + 10);
			if (v_Encryx5 < 10) {
				v_cEncryx5 = "0" + v_Encryx5;
			} else {
				v_cEncryx5 = "" + v_Encryx5;
			}
		} else {
			v_cEncryx5 = "" + fifth + fifth;
		}

		// 第六位
		if (Character.isDigit(sixth)) {
			v_Prox6 = Short.parseShort(String.valueOf(sixth));
			v_Encryx6 = (short) (v_Prox6 + 9);
			if (v_Encryx6 < 10) {
				v_cEncryx6 = "0" + v_Encryx6;
			} else {
				v_cEncryx6 = "" + v_Encryx6;
			}
		} else {
			v_cEncryx6 = "" + sixth + sixth;
		}

		/** 加密字串 */
		StringBuilder sb = new StringBuilder(48);
		// The first six appends write pairs one to six in order, which is all decrypt reads. The
		// 18 appends after them repeat the pairs in a fixed order and fill the text out to 48
		// characters.
		sb.append(v_cEncryx1);
		sb.append(v_cEncryx2);
		sb.append(v_cEncryx3);
		sb.append(v_cEncryx4);
		sb.append(v_cEncryx5);
		sb.append(v_cEncryx6);
		sb.append(v_cEncryx3);
		sb.append(v_cEncryx1);
		sb.append(v_cEncryx5);
		sb.append(v_cEncryx6);
		sb.append(v_cEncryx4);
		sb.append(v_cEncryx2);
		sb.append(v_cEncryx6);
		sb.append(v_cEncryx4);
		sb.append(v_cEncryx3);
		sb.append(v_cEncryx1);
		sb.append(v_cEncryx2);
		sb.append(v_cEncryx5);
		sb.append(v_cEncryx4);
		sb.append(v_cEncryx3);
		sb.append(v_cEncryx5);
		sb.append(v_cEncryx4);
		sb.append(v_cEncryx2);
		sb.append(v_cEncryx1);

		return sb.toString();
	}

	public static void main(String[] args) throws Exception {
		for(int i = 0; i < 1; i++){
		}
	}
}
