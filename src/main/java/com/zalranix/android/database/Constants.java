/*
 * Holds the text pattern used to store and compare timestamps.
 */
package com.zalranix.android.database;

public class Constants {
    public static final String DATE_STRING_FORMAT = "yyyy-MM-dd HH:mm:ss";
}
