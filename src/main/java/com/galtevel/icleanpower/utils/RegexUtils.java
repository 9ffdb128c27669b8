package com.galtevel.icleanpower.utils;

import java.util.regex.Pattern;

/**
 * Checks of typed text.
 */
public class RegexUtils {

    /**
     * http:// or https://, a host name or IPv4 address, an optional port and an optional path.
     */
    private static final Pattern URL = Pattern.compile(
            "^https?://[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(:\\d{1,5})?(/\\S*)?$");

    public static boolean isURL(String text) {
        return URL.matcher(text).matches();
    }
}
