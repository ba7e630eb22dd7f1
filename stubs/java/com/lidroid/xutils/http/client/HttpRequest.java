// Stand-in for xUtils' HttpRequest (com.lidroid.xutils.http.client): only the method enum the app names.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        POST
    }
}
