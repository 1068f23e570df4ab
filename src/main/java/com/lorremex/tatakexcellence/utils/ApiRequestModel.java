/*
 * Holds one request as built by APIRequests: the URL, the HTTP method constant in requestType, and
 * the action id in methodType. Being Serializable, it can be placed in an Intent extra or Bundle.
 */
package com.lorremex.tatakexcellence.utils;

import java.io.Serializable;

public class ApiRequestModel implements Serializable {
    private static final long serialVersionUID = -7007014696099017450L;

    private String baseUrl;
    private int requestType;
    private int methodType;

    public ApiRequestModel(String baseUrl, int requestType, int methodType) {
        this.baseUrl = baseUrl;
        this.requestType = requestType;
        this.methodType = methodType;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getRequestType() {
        return requestType;
    }

    public int getMethodType() {
        return methodType;
    }
}
