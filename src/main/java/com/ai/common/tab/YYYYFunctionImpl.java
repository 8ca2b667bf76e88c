/*
 * Table-split function that formats a java.util.Date column value as a four-character year. Any
 * other value, null included, goes to ExceptionUtil.throwBusinessException with code BAS0000011. A
 * new formatter is made on each call.
 */
package com.ai.common.tab;

import com.ai.appframe2.complex.tab.split.function.IFunction;
import com.ai.common.util.ExceptionUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class YYYYFunctionImpl implements IFunction {
    /**
     * 数据库中表字段转换成字符串格式是yyyy的实现类
     */
    public YYYYFunctionImpl() {
    }

    public String convert(Object value) throws Exception {
        String rtn = null;
        if (value instanceof Date) {
            DateFormat objDateFormat = new SimpleDateFormat("yyyy");
            rtn = objDateFormat.format(value);
        } else {
            ExceptionUtil.throwBusinessException("BAS0000011");
        }
        return rtn;
    }
}
