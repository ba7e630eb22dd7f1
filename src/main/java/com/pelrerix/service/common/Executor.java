/*
 * Calls a remote web-service method with an HTTP POST and hands the decoded result to a
 * ServiceApiResult callback. Each Executor wraps one reflected interface method and its arguments,
 * and run is entered twice. The first pass, off the main thread, builds a form-encoded request
 * from the method's annotated parameters, sends it and parses the body. The second pass is posted
 * through HANDLER and reports the outcome. The result type comes from the first generic type
 * argument of the method's first parameter, and JSON is mapped by a Gson carrying the date and
 * boolean adapters defined here.
 */
package com.pelrerix.service.common;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelrerix.base.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one call. Its mutable fields carry the status, result and error from the
 * worker pass to the callback pass, and onResult is never reset, so any later run repeats the
 * callback pass.
 */
class Executor implements Runnable { // 执行调用服务
    /**
     * new Handler() binds to the Looper of the thread that initializes this class. That thread
     * must have a Looper, and the callback pass runs on it.
     */
    private static final Handler HANDLER = new Handler();
    /**
     * Month and day may be one or two digits, and 'T' is a literal. The S field counts
     * milliseconds, not a decimal fraction, so ".5" parses as 5 ms and ".123" as 123 ms. Both
     * formats use the default locale and time zone.
     */
    private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat(
            "yyyy-M-d'T'HH:mm:ss.S", Locale.getDefault());
    private static final SimpleDateFormat SHORT_DATE_FORMAT = new SimpleDateFormat(
            "yyyy-M-d'T'HH:mm:ss", Locale.getDefault());
    /**
     * write always emits the millisecond pattern. read picks the pattern by whether the string
     * contains a '.'.
     */
    private static final TypeAdapter<Date> DATE_AS_STRING_ADAPTER = new TypeAdapter<Date>() {
        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(SIMPLE_DATE_FORMAT.format(value));
            }
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            Date date = null;
            JsonToken dateToken = in.peek();
            switch (dateToken) {
                case NULL:
                    in.nextNull();
                    break;
                case STRING:
                    String dateString = in.nextString();
                    try {
                        if (dateString.contains(".")) {
                            // If the date string contains milliseconds, then parse it with
                            // the SIMPLE_DATE_FORMAT.
                            date = SIMPLE_DATE_FORMAT.parse(dateString);
                        } else {
                            // If the date string does not contain milliseconds, then we need to parse
                            // it with the SHORT_DATE_FORMAT.
                            date = SHORT_DATE_FORMAT.parse(dateString);
                        }
                    } catch (ParseException e) {
                        // The ParseException is wrapped so that it fits the IOException declared
                        // by TypeAdapter.read.
                        throw new IOException(e);
                    }
                    break;
                default:
                    // Any other token, such as a numeric timestamp, is rejected.
                    throw new IllegalStateException("Expected NULL or STRING but was " + dateToken);
            }
            return date;
        }
    };
    /**
     * Reads booleans sent as numbers or strings as well as JSON booleans. For example, 2 gives
     * true, "0" gives false, "1" gives true, and "TRUE" gives true because Boolean.parseBoolean
     * ignores case. write emits a JSON boolean.
     */
    private static final TypeAdapter<Boolean> BOOLEAN_AS_INT_ADAPTER = new TypeAdapter<Boolean>() {
        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.booleanValue());
            }
        }

        @Override
        public Boolean read(JsonReader in) throws IOException {
            Boolean b = null;
            JsonToken booleanToken = in.peek();
            switch (booleanToken) {
                case NULL:
                    in.nextNull();
                    break;
                case NUMBER:
                    b = in.nextInt() != 0;
                    break;
                case BOOLEAN:
                    b = in.nextBoolean();
                    break;
                case STRING:
                    String bs = in.nextString();
                    b = "1".equals(bs) || Boolean.parseBoolean(bs);
                    break;
                default:
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + booleanToken);
            }
            return b;
        }
    };
    private final String charset = "UTF-8";
    private final ServiceApiResult serviceApiResult;
    private final int command;
    private final Class<?> serviceClass;
    private final String methodName;
    private final Method method;
    private final Object[] args;
    /**
     * Starts at 200, so a failure before any response is reported only through throwable.
     */
    private int statusCode = HttpStatus.SC_OK;
    /**
     * Stays null when no branch of parseResponseContent matches, and null is then delivered as the
     * result.
     */
    private Object resultObject;
    private Throwable throwable;
    /**
     * Selects the pass in run: false means the network pass, true means the callback pass.
     */
    private boolean onResult = false;

    Executor(ServiceApiResult serviceApiResult, int command, Method method, Object... args) {
        this.serviceApiResult = serviceApiResult;
        this.method = method;
        this.args = args;
        this.command = command;
        // serviceClass and methodName are cached for the callback arguments.
        serviceClass = method.getDeclaringClass();
        methodName = method.getName();
    }

    @Override
    public void run() {
        // Callback pass, checked in order: an unknown host, a non-200 status and any other stored
        // error each show a toast and skip onServiceApiResult. On success the result goes to
        // onServiceApiResult, and if that throws, onServiceApiError receives the exception.
        // onServiceApiAfter runs in every case of this branch.
        if (onResult) {
            if (throwable instanceof UnknownHostException) {
                Toast.makeText(BaseApplication.getInstance(), "网络不通畅，请检查网络设置", Toast.LENGTH_SHORT).show();
            } else if (statusCode != HttpStatus.SC_OK) {
                Toast.makeText(BaseApplication.getInstance(), "网络不通畅，请检查网络设置", Toast.LENGTH_SHORT).show();
            } else if (throwable != null) {
                Toast.makeText(BaseApplication.getInstance(), "网络不通畅，请检查网络设置", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    serviceApiResult.onServiceApiResult(command, serviceClass, methodName, resultObject);
                } catch (Throwable t) {
                    Log.e(serviceApiResult.getClass().getName(), method.toString(), t);
                    serviceApiResult.onServiceApiError(command, serviceClass, methodName, t);
                }
            }
            serviceApiResult.onServiceApiAfter(command, serviceClass, methodName);
        } else {
            // The flag is set before invoke, so the posted run takes the callback branch even when
            // invoke throws.
            onResult = true;
            try {
                invoke();
            } catch (Throwable t) {
                Log.e("", "EXECUTOR_SERVICE.run", t);
                throwable = t;
            } finally {
                // Posting from finally guarantees the callback pass runs after either outcome.
                HANDLER.post(this);
            }
        }
    }

    /**
     * Builds the request, sends it, reads the whole body as UTF-8 and parses it only when the
     * status is 200. A non-200 body is logged and then dropped.
     */
    private void invoke() throws Throwable {
        HttpPost httpPost = buildRequest();
        // execute
        HttpResponse response = execute(httpPost);
        // read and parse response
        HttpEntity entity = response.getEntity();
        InputStream content = entity.getContent();
        BufferedReader br = new BufferedReader(new InputStreamReader(content, HTTP.UTF_8));
        try {
            StringBuilder sb = new StringBuilder();
            // Lines are joined without separators, so a body of "1" followed by a newline becomes
            // "1", the exact text the Boolean branch compares against.
            for (String line = br.readLine(); line != null; line = br.readLine()) {
                sb.append(line);
            }
            String responseContent = sb.toString();
            statusCode = response.getStatusLine().getStatusCode();
            Log.i("status code", String.valueOf(statusCode));
            Log.i("response content", responseContent);
            // parse json result
            if (statusCode == HttpStatus.SC_OK) {
                parseResponseContent(responseContent);
            }
        } finally {
            // The reader, stream and entity are released in finally even when parsing throws.
            br.close();
            content.close();
            entity.consumeContent();
        }
    }

    /**
     * Derives the result class from the method signature. A first parameter typed X<User> gives
     * User.class, and X<User[]> gives User[].class, built from the component through a zero-length
     * array. If the first parameter is not parameterized, or its argument is neither a class nor a
     * class array, the cast throws and the call ends in the error toast.
     */
    private void parseResponseContent(String responseContent) throws JSONException {
        Log.i("parseResponseContent===", responseContent);
        Type callbackType = method.getGenericParameterTypes()[0];
        ParameterizedType parameterizedType = (ParameterizedType) callbackType;
        Type firstActualTypeArgument = parameterizedType.getActualTypeArguments()[0];
        Class<?> resultClass;
        if (firstActualTypeArgument instanceof GenericArrayType) {
            Type type = ((GenericArrayType) firstActualTypeArgument).getGenericComponentType();
            resultClass = ((Class) type);
            resultClass = Array.newInstance(resultClass, 0).getClass();
        } else {
            resultClass = ((Class<?>) firstActualTypeArgument);
        }

        // Conversion here happens only when the application's parseResponseContent hook returns
        // false.
        if (!BaseApplication.getInstance().parseResponseContent(responseContent)) {

            // Boolean results are true only for the exact body "1". Integer results fall back to 0
            // when the body does not parse. Any other body is treated as a JSON object or array by
            // its first and last characters, and a body matching neither leaves resultObject null.
            if (Boolean.class.equals(resultClass)) {
                // Booolean
                resultObject = "1".equals(responseContent);
            } else if (Integer.class.equals(resultClass)) {
                // int
                try {
                    resultObject = Integer.parseInt(responseContent);
                } catch (Exception e) {
                    resultObject = 0;
                }
            } else if (responseContent.startsWith("{") && responseContent.endsWith("}")) {
                // JSONObject
                parseObjectResponse(responseContent, resultClass);
            } else if (responseContent.startsWith("[") && responseContent.endsWith("]")) {
                // JSONArray
                parseArrayResponse(responseContent, resultClass);
            }
        }
    }

    /**
     * An object with a "ds" key is treated as a wrapper whose array holds the rows. Without "ds",
     * an array result class gets an empty array, and any other class is mapped from the whole
     * object by Gson.
     */
    private void parseObjectResponse(String responseContent, Class<?> resultClass) throws JSONException {
        JSONObject jo = new JSONObject(responseContent);
        if (jo.has("ds")) {
            // ds array allways.
            JSONArray ds = jo.getJSONArray("ds");
            parseJSONArray(ds, resultClass);
        } else {
            Gson gson = newGson();
            if (resultClass.isArray()) {
                resultObject = Array.newInstance(resultClass.getComponentType(), 0);
            } else {
                Log.i("json result{}-{}", responseContent);
                resultObject = gson.fromJson(responseContent, resultClass);
            }
        }
    }

    private void parseArrayResponse(String responseContent, Class<?> resultClass) throws JSONException {
        JSONArray ja = new JSONArray(responseContent);
        parseJSONArray(ja, resultClass);
    }

    /**
     * Every element must be a JSON object, or getJSONObject throws. Example: three objects with
     * resultClass User[] give a User[3] in element order. With resultClass User only element 0 is
     * mapped, and an empty array leaves resultObject null.
     */
    private void parseJSONArray(JSONArray ds, Class<?> resultClass) throws JSONException {
        Object os;
        Object o;

        Gson gson = newGson();
        if (resultClass.isArray()) {
            // Array[]
            Class c = resultClass.getComponentType();

            os = Array.newInstance(c, ds.length());
            int len = ds.length();
            for (int i = 0; i < len; i++) {
                JSONObject jo = ds.getJSONObject(i);
                String json = jo.toString();
                Log.i("json result[" + i + "]", json);
                o = gson.fromJson(json, c);
                Array.set(os, i, o);
            }
            resultObject = os;
        } else {
            // single object: take the first element
            if (ds.length() > 0) {
                JSONObject jo = ds.getJSONObject(0);
                String json = jo.toString();
                Log.i("json result", json);
                o = gson.fromJson(json, resultClass);
                resultObject = o;
            }
        }
    }

    /**
     * A new Gson is built on each call. The adapter is registered for both Boolean and boolean, so
     * primitive fields also accept 0/1 and string values.
     */
    @NonNull
    private Gson newGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, DATE_AS_STRING_ADAPTER)
                .registerTypeAdapter(Boolean.class, BOOLEAN_AS_INT_ADAPTER)
                .registerTypeAdapter(boolean.class, BOOLEAN_AS_INT_ADAPTER)
                .create();
    }

    /**
     * A new client is created per request, with a 10-second connect timeout and a 20-second read
     * timeout. A timeout throws, and the error reaches the toast branch through throwable.
     */
    private HttpResponse execute(HttpPost httpPost) throws IOException {
        HttpClient httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, charset);
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
        return httpClient.execute(httpPost);
    }

    private HttpPost buildRequest() throws UnsupportedEncodingException, IllegalAccessException {
        // buildRequest
        String url = BaseApplication.getInstance().getServerAddress()
                + method.getDeclaringClass().getSimpleName()
                + ".asmx" + "/" + method.getName();
        Log.i("buildRequest", url);
        HttpPost request = new HttpPost(url);
        request.setHeader("Content-Type", "application/x-www-form-urlencoded" + "; charset=" + charset);
        List<NameValuePair> pairList = new ArrayList<NameValuePair>();
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        for (int i = 1; i < parameterAnnotations.length; i++) {
            for (Annotation a : parameterAnnotations[i]) {
                if (a instanceof ServiceValue) {
                    if (args[i] != null) {
                        BasicNameValuePair valuePair = new BasicNameValuePair(
                                ((ServiceValue) a).value(), String.valueOf(args[i]));
                        pairList.add(valuePair);
                    }
                } else if (a instanceof ServiceParam) {
                    Class<?> cls = method.getParameterTypes()[i];
                    while (!Object.class.equals(cls)) {
                        for (Field f : cls.getDeclaredFields()) {
                            f.setAccessible(true);
                            Object o = f.get(args[i]);
                            if (o != null) {
                                BasicNameValuePair valuePair = new BasicNameValuePair(
                                        f.getName(), o.toString());
                                pairList.add(valuePair);
                            }
                        }
                        cls = cls.getSuperclass();
                    }
                }
            }
        }
        // put the common param
        for (Map.Entry<String, String> entry : ServiceApiHandler.getCommonParams().entrySet()) {
            String k = entry.getKey();
            String v = entry.getValue();
            BasicNameValuePair valuePair = new BasicNameValuePair(k, v);
            pairList.add(valuePair);
        }
        // buildRequest param
        Log.i("buildRequest", pairList.toString());
        request.setEntity(new UrlEncodedFormEntity(pairList, charset));
        return request;
    }

}
