/*
 * Password helper. encrypt turns non-blank text into a one-way value: a fixed prefix plus the text
 * is MD5-hashed, lowercased and cut to 30 hex characters. decrypt always refuses, and
 * getRandomPassword draws six-digit numeric passwords from SecureRandom.
 */
package com.ai.common.provider.bj.encrypt;

import com.ai.appframe2.util.MD5;
import com.ai.common.util.interfaces.IEncrypt;

import java.security.SecureRandom;

import org.apache.commons.lang.StringUtils;

/**
 * 密码算法
 *
 */
public final class EncryptImpl implements IEncrypt{
	/** 随机密码 */
	public String getRandomPassword(){
		SecureRandom random = new SecureRandom();
		long num= 0;
		do
		{
			num= Math.abs(random.nextLong());
			// The remainder keeps the value in 0 to 999999, and the loop draws again whenever it
			// hits 123456.
			num = num % 1000000;
		} while (num == 123456);

		String str = String.valueOf(num);
		// Short values are padded with trailing zeros, so 42 becomes "420000", not "000042".
		if (str.length() < 6)
		{
			int diff = 6 - str.length();
			for (int i = 0; i < diff; i++)
			{
				str = str + "0";
			}
		}
		return str;
	}
	
	/** 不支持的解密操作 */
	public String decrypt(String encrypt) throws Exception {
		throw new Exception("Not support decrypt");
	}

	/** 加密算法 */
	public String encrypt(String plain) throws Exception {
	 	if(StringUtils.isBlank(plain))
	 		throw new Exception("\u9354\u72b2\u7611\u9428\u52ec\u69d1\u93c2\u56e6\u7b09\u9473\u6212\u8d1f\u7ecc\ufffd");
	 	
		MD5 md5 = new MD5();
		String tmp = "SALT_PLACEHOLDER" + plain;
		String encrypt = md5.getMD5ofStr(tmp).toLowerCase();
		// An MD5 hex digest has 32 characters, and only the first 30 are returned.
		encrypt = StringUtils.substring(encrypt, 0, 30);
		return encrypt;
	}
	
	public static void main(String args[]) throws Exception{
		EncryptImpl encryptImpl = new EncryptImpl();
		for(int i=0;i<100;i++){
		  System.out.println(encryptImpl.encrypt("654321"));
		  System.out.println(encryptImpl.getRandomPassword());
		}
	}
}
