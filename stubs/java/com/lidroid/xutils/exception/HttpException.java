// Stand-in for xUtils' HttpException (com.lidroid.xutils.exception): a failed request (non-2xx answer or I/O error).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
