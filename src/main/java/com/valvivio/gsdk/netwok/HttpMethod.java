/*
 * Request methods; name is the verb NetworkManager passes to setRequestMethod.
 */
package com.valvivio.gsdk.netwok;

public enum HttpMethod {
    HTTP_METHOD_GET("GET"),
    HTTP_METHOD_POST("POST");

    public final String name;

    HttpMethod(String name) {
        this.name = name;
    }
}
