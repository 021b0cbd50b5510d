package com.alrebex.rooban.tools.camera;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * Fresco image pipeline configuration: a bitmap memory cache of a quarter of the heap, the main
 * and the small-image disk caches in the app cache directory, and downsampling of large images.
 */
public class HDImagePipelineConfigFactory {

    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    private static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;
    private static final int MAX_MEMORY_CACHE_ENTRIES = 256;

    private static final long MAX_DISK_CACHE_SIZE = 40L * 1024 * 1024;
    private static final long MAX_SMALL_IMAGE_DISK_CACHE_SIZE = 10L * 1024 * 1024;
    private static final String IMAGE_PIPELINE_CACHE_DIR = "imagepipeline_cache";
    private static final String IMAGE_PIPELINE_SMALL_CACHE_DIR = "imagepipeline_cache_small";

    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                MAX_MEMORY_CACHE_SIZE,      // 内存缓存总大小
                MAX_MEMORY_CACHE_ENTRIES,   // 内存缓存最多图片数
                MAX_MEMORY_CACHE_SIZE,      // 待回收队列总大小
                Integer.MAX_VALUE,          // 待回收队列最多图片数
                Integer.MAX_VALUE);         // 单张图片最大大小

        DiskCacheConfig mainDiskCache = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .build();
        DiskCacheConfig smallImageDiskCache = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                .setBaseDirectoryName(IMAGE_PIPELINE_SMALL_CACHE_DIR)
                .setMaxCacheSize(MAX_SMALL_IMAGE_DISK_CACHE_SIZE)
                .build();

        return ImagePipelineConfig.newBuilder(context)
                .setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
                    @Override
                    public MemoryCacheParams get() {
                        return bitmapCacheParams;
                    }
                })
                .setMainDiskCacheConfig(mainDiskCache)
                .setSmallImageDiskCacheConfig(smallImageDiskCache)
                .setDownsampleEnabled(true)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .build();
    }
}
