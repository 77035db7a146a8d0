package com.garbenex.night;

/**
 * String joining helper.
 */
public class StringHelper {

    /**
     * Returns a builder holding first followed by second, ready for more appends.
     */
    public static StringBuilder concat(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
