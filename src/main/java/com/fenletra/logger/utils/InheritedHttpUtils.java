package com.fenletra.logger.utils;

import javax.servlet.http.HttpServletRequest;

public final class InheritedHttpUtils {
    private InheritedHttpUtils() {

    }

    /**
     * The client's address as the servlet container sees it.
     */
    public static String getRequestIp(HttpServletRequest req) {
        return req.getRemoteAddr();
    }

    /**
     * The full request URL, without the query string.
     */
    public static String getRequestUrl(HttpServletRequest req) {
        return req.getRequestURL().toString();
    }

    public static String getRequestMethod(HttpServletRequest req) {
        return req.getMethod();
    }

    /**
     * The request's User-Agent header; null when the client sent none.
     */
    public static String getRequestBrowser(HttpServletRequest req) {
        return req.getHeader("User-Agent");
    }
}
