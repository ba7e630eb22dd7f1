// Stand-in for xUtils' ResponseInfo (com.lidroid.xutils.http): the body of a successful answer.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
