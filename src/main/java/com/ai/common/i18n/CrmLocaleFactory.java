/*
 * Returns the JVM default locale, with no per-user choice.
 */
package com.ai.common.i18n;

import java.util.Locale;

public final class CrmLocaleFactory {
    private CrmLocaleFactory() {
    }

    /**
     * 当前语言环境
     */
    public static Locale getCurrentLocale() {
        return Locale.getDefault();
    }
}
