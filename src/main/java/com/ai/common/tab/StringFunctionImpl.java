/*
 * Table-split function that turns a column value into a String with toString. A null value raises
 * NullPointerException.
 */
package com.ai.common.tab;

import com.ai.appframe2.complex.tab.split.function.IFunction;

public class StringFunctionImpl implements IFunction{
    /**
     * 数据库中表字段转换成字符串的实现类,直接转换成字符
     */
    public String convert(Object value) throws Exception {
        return value.toString();
    }
}
