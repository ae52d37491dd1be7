/*
 * Gathers one string constant per app screen, so code names each screen with a shared value
 * instead of retyping the literal; every value is distinct, so no two constants stand for the same
 * screen.
 */
package com.zalranix.android.ui;

public class Screens {
    public static final String START_SESSION_SCREEN = "start session screen";
    public static final String MISCUE_SESSION_SCREEN = "miscue session screen";
    public static final String BOOKS_SCREEN = "books screen";
    public static final String BOOKS_FILTER_SCREEN = "books filter screen";
    public static final String LEARNERS_SCREEN = "leaners screen";
    public static final String MAIN_MENU_SCREEN = "main activity screen";
    public static final String BROWSE_SESSION_SCREEN = "browse session screen";
    public static final String CLASSES_SCREEN = "classes screen";
    public static final String LOG_SCREEN = "log screen";
}
