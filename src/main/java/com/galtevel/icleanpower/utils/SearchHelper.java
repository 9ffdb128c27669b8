package com.galtevel.icleanpower.utils;

import java.util.Locale;

/**
 * Matching of the search box text against names in lists.
 */
public class SearchHelper {

    private static SearchHelper instance;

    public static SearchHelper getInstance() {
        if (instance == null) {
            instance = new SearchHelper();
        }
        return instance;
    }

    /**
     * @return true when text contains key, ignoring case
     */
    public boolean searchResult(String text, String key) {
        return text.toLowerCase(Locale.getDefault()).contains(key.toLowerCase(Locale.getDefault()));
    }
}
