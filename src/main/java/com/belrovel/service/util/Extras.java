/*
 * Holds intent extra keys shared between activities.
 */
package com.belrovel.service.util;

public final class Extras {

    //The page that WebViewActivity opens instead of the start page
    public static final String EXTRA_START_URL = "start_url";
}
