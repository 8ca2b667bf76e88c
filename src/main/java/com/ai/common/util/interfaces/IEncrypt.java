package com.ai.common.util.interfaces;

/**
 * EncryptUtil forwards every call to the implementation of this interface that ProviderLoader
 * supplies.
 */
public interface IEncrypt {
    /**
     * 产生随机密码
     * @return String
     */
    public String getRandomPassword();
    /**
     * 加密
     * @param plain String 需要加密的字符串
     * @return String 加密后的字符串
     * @throws Exception
     */
    public String encrypt(String plain) throws Exception;
    /**
     * 解密
     * @param encrypted String 需要解密的字符串
     * @return String 解密后的字符串
     * @throws Exception
     */
    public String decrypt(String encrypted) throws Exception;
}
