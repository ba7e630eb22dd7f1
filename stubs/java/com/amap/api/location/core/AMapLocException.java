// Stand-in for the AMap location SDK's AMapLocException: the outcome of a location or weather request
// (error code 0 = success).
package com.amap.api.location.core;

public class AMapLocException extends Exception {
    private final int errorCode;

    public AMapLocException(int errorCode) {
        super(errorCode == 0 ? "success" : "failed, code " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
