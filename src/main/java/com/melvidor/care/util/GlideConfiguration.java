/*
 * Configures Glide's image loading. It caps the in-memory resource cache and registers an
 * OkHttp-backed loader that handles every GlideUrl fetch.
 */
package com.melvidor.care.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The type Glide configuration.
 */
public class GlideConfiguration implements GlideModule {
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of resources held in memory before the least recently
     * used entries are evicted.
     */
    private static int SIZE_BYTES = 10 * 1024 * 1024;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setMemoryCache(new LruResourceCache(SIZE_BYTES));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect, read and write each time out after 30 seconds, so a stalled image request fails
        // instead of waiting without limit.
        builder.connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        glide.register(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(builder.build()));
    }
}
