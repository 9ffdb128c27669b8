package com.galtevel.icleanpower.utils.pnlogger;

/**
 * Small conversions for the data logger's frames.
 */
public class CommonUtils {

    /**
     * @return the character's ASCII code (its UTF-16 code for characters beyond ASCII)
     */
    public static int char2ASCII(char c) {
        return (int) c;
    }
}
