/*
 * Guards a business operation with a shared key. Adding the key to all servers either succeeds,
 * throws BusinessConcurrentControlException on conflict, or is skipped when the
 * X_GLOBAL_SWITCH_BCC switch is off or unreadable. A successful add records the key in a
 * per-thread slot. delete reaches the servers only while that slot is set, then clears it. Client
 * and cache errors are logged and swallowed rather than thrown.
 */
package com.ai.common.bcc.util;

import com.ai.appframe2.complex.cache.CacheFactory;
import com.ai.common.bcc.DefaultBccMemClient;
import com.ai.common.bcc.exception.BusinessConcurrentControlException;
import com.ai.common.cache.BsParaDetailCacheImpl;
import com.ai.common.ivalues.IBOBsParaDetailValue;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class BccUtil {
    private static transient Log log = LogFactory.getLog(BccUtil.class);

	/**
	 * Per-thread record of the last key added successfully; delete acts only while it is non-null.
	 */
	private static final ThreadLocal BCC_CACHE = new ThreadLocal();

    private BccUtil() {
    }

    public static void addKeyAndValue2AllServer(String key, String obj){
    	// Starts at -1, so a failed expiry lookup, or a configured value of zero or less, skips
    	// the add entirely.
    	short expireSeconds=-1;
    	try{
    		expireSeconds = DefaultBccMemClient.getInstance().getExipreSeconds();
    	}catch(Throwable ex){
    		log.error("DefaultBccMemClient.getInstance().getExipreSeconds() exception",ex);
    	}
    	if(expireSeconds>0){
    		addKeyAndValue2AllServer(key, obj,expireSeconds);
    	}
    }

    public static void addKeyAndValue2AllServer(String key, String obj, short expireSeconds){
    	IBOBsParaDetailValue objIBOBsParaDetailValue=null;
    	try{
        	// A lookup failure leaves the value null, which the switch check below treats the same
        	// as the switch being off.
        	objIBOBsParaDetailValue = (IBOBsParaDetailValue) CacheFactory.get(BsParaDetailCacheImpl.class,"X_GLOBAL_SWITCH_BCC");
    	}catch(Throwable ex){
    		log.error("CacheFactory.get(BsParaDetailCacheImpl.class, \"X_GLOBAL_SWITCH_BCC\")\u9351\u8679\u5e47\u5bee\u509a\u7236",ex);
    	}

		// 全局开关未配置或为0时不做并发控制
		if(objIBOBsParaDetailValue==null || StringUtils.isBlank(objIBOBsParaDetailValue.getPara1()) || objIBOBsParaDetailValue.getPara1().trim().equals("0")){
			if(log.isDebugEnabled()){
				log.debug("bs_para_detail\u6d93\ue160\u6b91X_GLOBAL_SWITCH_BCC\u5a0c\u2103\u6e41\u95b0\u5d87\u7586\u93b4\u682c\ufffd\u546e\u75c5\u93c8\u590b\u58a6\u5bee\ufffd\u934f\u3125\u772c\u5bee\ufffd\u934f\ufffd,\u6d93\u5d88\u7e58\u741b\u5b90cc\u93ba\u0443\u57d7,\u9429\u5b58\u5e34\u6769\u65bf\u6d16");
			}
			return;
		}

        boolean rtn=false;
        // Any exception from the client is logged and ends the call without raising a conflict or
        // recording the key.
        try{
        	if(log.isDebugEnabled()){
				log.debug("begin addKeyAndValue2AllServer key["+key+"],expireSeconds["+expireSeconds+"]");
			}
        	rtn=DefaultBccMemClient.getInstance().addKeyAndValue2AllServer(key, obj, expireSeconds);
        }catch(Throwable ex){
        	log.error("addKeyAndValue2AllServer\u9351\u8679\u5e47\u5bee\u509a\u7236",ex);
        	return;
        }
        // Only an explicit false from the client counts as a conflict, and the key is then not
        // recorded for this thread.
        if(rtn==false){
        	throw new BusinessConcurrentControlException("Business Conflict key["+key+"],expireSeconds["+expireSeconds+"]");
        }
        // Recording the key is what lets a later delete on this same thread reach the servers.
        BccUtil.setBccCache(key);
        if(log.isDebugEnabled()){
			log.debug("success addKeyAndValue2AllServer key["+key+"],expireSeconds["+expireSeconds+"]");
		}
    }

    /**
     * Removes the given key from the servers only if this thread has some key recorded, whatever
     * that key is; errors are logged, never thrown.
     */
    public static void delete(String key){
    	try{
	        if (BccUtil.getBccCache() != null){
	        	if(log.isDebugEnabled()){
					log.debug("getBccCache is not null ,delete bccmem key["+key+"]");
				}
	            boolean rtn = DefaultBccMemClient.getInstance().delete(key);
	            if (rtn == false){
	                log.error("DefaultBccMemClient.getInstance().delete, key[" + key + "] , return false");
	            }
	            // Clears the slot even when the server delete returns false, so a repeated delete
	            // becomes a no-op.
	            BccUtil.clearBccCache();
	        }else
	        {
	        	if(log.isDebugEnabled()){
					log.debug("getBccCache is null , key["+key+"] , empty process");
				}
	        }
    	}catch(Throwable ex){
    		log.error("delete\u9351\u8679\u5e47\u5bee\u509a\u7236",ex);
    	}
    }

	/**
	 * Replaces any earlier key, so only the most recent successful add is tracked per thread.
	 */
	public static void setBccCache(String key) {
		BccUtil.clearBccCache();
		BCC_CACHE.set(key);
	}

	/**
	 * Returns null when nothing is recorded for the calling thread.
	 */
	public static String getBccCache() {
		String rtn=null;
		if(BCC_CACHE.get()!=null){
			rtn=(String)BCC_CACHE.get();
		}
		return rtn;
	}

	public static void clearBccCache(){
		// After this, getBccCache returns null and delete does nothing until the next successful
		// add.
		BCC_CACHE.set(null);
	}
}
