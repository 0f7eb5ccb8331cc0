/*
 * Sends Glide's network image loads through an OkHttp client that carries ProgressInterceptor, so
 * listeners registered there get percentages for images that Glide downloads.
 */
package com.velmefen.market.support.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * Glide 的网络图片交给带 ProgressInterceptor 的 OkHttp 加载（清单里以 GlideModule 声明）
 */
public class ProgressGlideModule implements GlideModule {

    /**
     * Left empty, so Glide keeps its default builder options.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // This one client serves every GlideUrl load made through the factory below.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ProgressInterceptor())
                .build();
        // replace, not append, so this loader takes over GlideUrl-to-InputStream loading in place
        // of the existing one.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
