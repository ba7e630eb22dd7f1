/*
 * Turns calls on a service interface into background tasks: serviceOf() returns a dynamic proxy,
 * and each call hands its ServiceApiResult callback, the method's ServiceCommand value and its
 * arguments to an Executor on a shared thread pool, if onServiceApiBefore() agrees. Common
 * parameters live in a static map mirrored in the "common-param" SharedPreferences.
 */
package com.pelrerix.service.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrerix.base.BaseApplication;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ServiceApiHandler implements InvocationHandler {

    private static final ExecutorService EXECUTOR_SERVICE;
    static Map<String, String> COMMON_PARAMS;

    static {
        int num = Runtime.getRuntime().availableProcessors();
        // Twice the core count, e.g. 4 cores give 8 threads.
        EXECUTOR_SERVICE = Executors.newFixedThreadPool(num * 2);
    }

    private ServiceApiHandler() {
    }

    public static void setCommonParam(String key, String value) {
        if (COMMON_PARAMS == null) {
            COMMON_PARAMS = new HashMap<>();
        }
        COMMON_PARAMS.put(key, value);
        getCommonParamSharedPreferences().edit().putString(key, value).apply();
    }

    private static SharedPreferences getCommonParamSharedPreferences() {
        return BaseApplication.getInstance().getSharedPreferences("common-param", Context.MODE_PRIVATE);
    }

    public static void removeCommonParam(String key) {
        if (COMMON_PARAMS != null) {
            COMMON_PARAMS.remove(key);
        }
        getCommonParamSharedPreferences().edit().remove(key).apply();
    }

    /**
     * Copies every stored entry into the map before returning it, so values saved in an earlier
     * run appear too.
     */
    static Map<String, String> getCommonParams() {
        if (COMMON_PARAMS == null) {
            COMMON_PARAMS = new HashMap<>();
        }
        SharedPreferences sp = getCommonParamSharedPreferences();
        for (String key : sp.getAll().keySet()) {
            COMMON_PARAMS.put(key, sp.getString(key, null));
        }
        return COMMON_PARAMS;
    }

    @SuppressWarnings("unchecked")
    public static <S> S serviceOf(Class<S> clazz) {
        return (S) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, new ServiceApiHandler());
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
        // Each method needs a ServiceApiResult as its first argument and a ServiceCommand
        // annotation, or this throws.
        final ServiceApiResult serviceApiResult = (ServiceApiResult) args[0];
        final int command = method.getAnnotation(ServiceCommand.class).value();
        final Class<?> serviceClass = method.getDeclaringClass();
        final String methodName = method.getName();
        if (serviceApiResult.onServiceApiBefore(command, serviceClass, methodName)) {
            EXECUTOR_SERVICE.execute(new Executor(serviceApiResult, command, method, args));
        }
        // The proxy returns at once, before the task runs; since it returns null, only void or
        // object return types work, as a primitive cannot be unboxed from null.
        return null;
    }


}
