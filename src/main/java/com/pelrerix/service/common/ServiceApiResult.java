/*
 * Callback for proxied service calls; ServiceApiHandler passes the command value as mark to
 * onServiceApiBefore() and runs the call only if it returns true.
 */
package com.pelrerix.service.common;

public interface ServiceApiResult<R> {

	boolean onServiceApiBefore(int mark, Class<?> serviceClass, String serviceMethodName);

	void onServiceApiResult(int mark, Class<?> serviceClass, String serviceMethodName, R result);

	void onServiceApiError(int mark, Class<?> serviceClass, String serviceMethodName, Throwable tr);

	void onServiceApiAfter(int mark, Class<?> serviceClass, String serviceMethodName);

}
