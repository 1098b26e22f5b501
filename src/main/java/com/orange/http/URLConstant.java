/*
 * Builds a full URL by putting the domain from URLHelper.getDomainAddress in front of a path. The
 * domain is read on every call.
 */
package com.orange.http;

import com.orange.core.utils.URLHelper;

public class URLConstant {

    public static String buildUrl(String path) {
        return URLHelper.getDomainAddress() + path;
    }
}
