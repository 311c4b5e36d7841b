/*
 * Static values set at startup by AspectJLoggerRegister and read into each entry.
 */
package com.fenletra.logger.utils;

public final class InheritedConstants {
    public static String APP_NAME = "";
    public static String SERVER_ID = "";
}
