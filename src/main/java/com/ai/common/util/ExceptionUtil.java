package com.ai.common.util;

/**
 * Raises the business exceptions of the common module: the message holds the code and, when
 * given, its parameter.
 */
public final class ExceptionUtil {
    private ExceptionUtil() {
    }

    public static void throwBusinessException(String code) throws Exception {
        throw new Exception(code);
    }

    public static void throwBusinessException(String code, String param) throws Exception {
        throw new Exception(code + ":" + param);
    }
}
