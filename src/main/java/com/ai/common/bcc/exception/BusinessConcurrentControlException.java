/*
 * Unchecked exception for a business concurrency conflict; BccUtil throws it when a key cannot be
 * added, and its four constructors mirror RuntimeException's.
 */
package com.ai.common.bcc.exception;

public class BusinessConcurrentControlException extends RuntimeException {
    public BusinessConcurrentControlException(){
    }

    public BusinessConcurrentControlException(String message){
        super(message);
    }

    public BusinessConcurrentControlException(String message,Throwable cause){
        super(message,cause);
    }

    public BusinessConcurrentControlException(Throwable cause){
        super(cause);
    }
}
