/*
 * Receives a CustomJsonRequest's outcome: parsed JSON or error text.
 */
package com.lorremex.tatakexcellence.utils;

import org.codehaus.jackson.JsonNode;

public interface CustomJsonCallBack {
    void getResult(JsonNode result);
    void onError(String error);
}
