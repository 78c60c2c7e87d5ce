/*
 * Two static hooks that take an OkHttp client and the application; both bodies are empty, so
 * calling them changes nothing.
 */
package com.melvidor.care.util;

import android.app.Application;

import okhttp3.OkHttpClient;

public class StethoUtil {
    public static void addStethoIntercepter(final OkHttpClient client) {
    }

    public static void initStetho(final Application application) {
    }
}
