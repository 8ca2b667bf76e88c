/*
 * Web action that looks up a text resource by the request's key parameter and writes it back as
 * GBK text/html. Without the preferred-language setting it reads a string from
 * JsI18nResourceCacheImpl. With it, it reads a BsResource and picks the Chinese or English text.
 * If no non-blank string is found, or an error occurs, the HTML-escaped key is written instead.
 */
package com.ai.common.web.action;

import com.ai.appframe2.complex.cache.CacheFactory;
import com.ai.appframe2.util.locale.AppframeLocaleFactory;
import com.ai.appframe2.web.HttpUtil;
import com.ai.appframe2.web.action.BaseAction;
import com.ai.common.cache.JsI18nResourceCacheImpl;
import com.ai.common.i18n.CrmLocaleFactory;
import com.valvalio.common.bo.BsResource;
import com.valvalio.common.cache.MultilingualJsI18nResourceCacheImpl;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CrmJsResourceAction extends BaseAction {
    private static transient Log log = LogFactory.getLog(CrmJsResourceAction.
            class);

    public void getJsValue(HttpServletRequest request,
                           HttpServletResponse response) throws Exception {
    	String key = HttpUtil.getAsString(request, "key");        
        if (StringUtils.isBlank(key)) {          
            showHtmlInfo(response, "Key is empty");
            return;
        }
        // Trims the key so that spaces around the parameter do not make the cache lookup miss.
        key = key.trim();
        try {
            Object rtn = null;
            if (!AppframeLocaleFactory.getPrefLanguage()) {
                rtn = CacheFactory.get(JsI18nResourceCacheImpl.class, key);
            } else {
            	BsResource objBsResource = (BsResource) CacheFactory.get(MultilingualJsI18nResourceCacheImpl.class,key);
            	if(objBsResource != null) {
            		Locale current = CrmLocaleFactory.getCurrentLocale();
            		String strLocale = current.toString();
            		// Locale.toString gives forms such as zh_CN, which the case-insensitive
            		// compare matches. Any other locale gets the English text.
            		if("ZH_CN".equalsIgnoreCase(strLocale))  {
            			rtn = objBsResource.getZhcnRes();
            		}else if("EN_US".equalsIgnoreCase(strLocale)) {
            			rtn = objBsResource.getEnusRes();
            		}else { //默认返回英文
            			rtn = objBsResource.getEnusRes();
            	
            		}
            	}
            }
            
            if (rtn != null && (rtn instanceof String)) {
                String val = (String) rtn;
                if (!StringUtils.isBlank(val)) {                  
                    showHtmlInfo(response, val);
                } else {
                    if (log.isInfoEnabled())
                        log.info("Key[" + key + "],Value is empty");
                    // The key comes from the request, so it is escaped before being echoed. Cached
                    // values are written as they are.
                    showHtmlInfo(response, StringEscapeUtils.escapeHtml(key));
                }
            } else {                
                if (log.isInfoEnabled())
                    log.info("Key[" + key + "],Value is null");
                showHtmlInfo(response, StringEscapeUtils.escapeHtml(key));
            }
            
        } catch (Throwable ex) {
            // Catches any Throwable, including a failed cast of the cached object, and falls back
            // to the escaped key.
            log.error("\u95bf\u6b12\ue1e4", ex);
            showHtmlInfo(response, StringEscapeUtils.escapeHtml(key));            
        }
    }
    private void showHtmlInfo(HttpServletResponse response,String rtn) {
    	try {
    		// Sets the charset before getWriter so that the writer encodes in GBK. Write failures
    		// are only printed.
    		response.setContentType("text/html; charset=GBK");
    		response.getWriter().write(rtn);
    	} catch (IOException ex) {
    		ex.printStackTrace();
    	}
    } 
}
