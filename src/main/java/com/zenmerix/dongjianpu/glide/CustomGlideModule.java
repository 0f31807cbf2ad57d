/*
 * Sets Glide's cache sizes and places: a 20 MB in-memory LRU resource cache and a 20 MB disk cache
 * in a folder named "HYManagerImages". The disk cache prefers external cache storage when storage
 * is mounted and uses the app's internal cache otherwise. registerComponents adds nothing, so
 * Glide keeps its default loaders.
 */
package com.zenmerix.dongjianpu.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

import app.prirarix.util.StorageUtil;

public final class CustomGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 定义缓存大小和位置
        final long cacheSize = 20 * 1024 * 1024; // 应用程序缓存大小为20M

        builder.setMemoryCache(new LruResourceCache(cacheSize));

        if (StorageUtil.isStorageMounted()) {
            builder.setDiskCache(new ExternalPreferredCacheDiskCacheFactory(context, "HYManagerImages", cacheSize)); // 设置sdcard上的缓存目录

        } else {
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "HYManagerImages", cacheSize)); // 设置应用程序内的缓存目录
        }
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {

    }
}
