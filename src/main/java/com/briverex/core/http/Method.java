package com.briverex.core.http;

/**
 * HTTP request methods; name() is sent as the verb.
 */
public enum Method {
    /**
     * name() must stay the upper-case HTTP spelling, since it is sent as the verb.
     */
    POST,
    PATCH
}
