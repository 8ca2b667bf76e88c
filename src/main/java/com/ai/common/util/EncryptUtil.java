package com.ai.common.util;

import com.ai.common.provider.ProviderLoader;

/**
 * This class holds static methods only. Every call asks ProviderLoader for the current IEncrypt,
 * so a provider change takes effect without touching callers.
 */
public final class EncryptUtil {
    /**
     * 不允许默认的构造方法
     */
    private EncryptUtil() {
    }

    /**
     * 产生随机密码
     * @return String
     */
    public static String getRandomPassword(){
        // Unlike encrypt and decrypt, this call declares no checked exception.
        return ProviderLoader.getEncryptInstance().getRandomPassword();
    }
    /**
     * 加密
     * @param plain String 需要加密的字符串
     * @return String 加密后的字符串
     * @throws Exception
     */
    public static String encrypt(String plain) throws Exception{
        return ProviderLoader.getEncryptInstance().encrypt(plain);
    }
    /**
     * 解密
     * @param decrypt String 需要解密的字符串
     * @return String 解密后的字符串
     * @throws Exception
     */
    public static String decrypt(String decrypt) throws Exception{
        return ProviderLoader.getEncryptInstance().decrypt(decrypt);
    }
}
