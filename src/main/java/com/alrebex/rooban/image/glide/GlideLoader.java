/*
 * Adapts ImageLoaderOptions to Glide requests. request picks a bitmap or a drawable pipeline,
 * resolves the image source through getDrawableTypeRequest, and adds transformations from
 * setShapeModeAndBlur plus size, placeholder, signature and cache options. It then hands the
 * result to a bitmap listener or an ImageView target. The other methods forward pause, resume,
 * cache clearing, memory trimming and file download to Glide using the context stored by init, so
 * init must run before any of them. Some queries, such as isCached, return constants without
 * asking Glide.
 */
package com.alrebex.rooban.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.alrebex.rooban.image.adapter.IImageLoaderStrategy;
import com.alrebex.rooban.image.adapter.ImageLoaderConfig;
import com.alrebex.rooban.image.adapter.ImageLoaderOptions;
import com.alrebex.rooban.image.adapter.ImageLoaderUtils;
import com.alrebex.rooban.image.adapter.ThreadPoolFactory;
import com.alrebex.rooban.image.interfaces.FileGetter;
import com.alrebex.rooban.tools.log.HDLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * describe: the image load image with the wrapper of glide
 */

public class GlideLoader implements IImageLoaderStrategy {

    /**
     * Set only by init and read by every cache, pause and download method, so it stays null until
     * init has run.
     */
    private Context appContext;

    /**
     * 初始化
     */
    @Override
    public void init(Context context, ImageLoaderConfig config) {
        appContext = context;
        // NORMAL keeps Glide's default memory cache and bitmap pool sizes rather than scaling them
        // up or down.
        Glide.get(context).setMemoryCategory(MemoryCategory.NORMAL);
    }


    @Override
    public void request(final ImageLoaderOptions config) {
        // Bitmap mode delivers a raw Bitmap to the options' bitmap listener; otherwise a drawable
        // is loaded straight into an ImageView.
        if (config.isAsBitmap()) {
            // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL. For example, width 200 with height 0
            // keeps both at MIN_VALUE, so the bitmap is decoded at its source size.
            int w = Integer.MIN_VALUE;
            int h = Integer.MIN_VALUE;
            if (config.getWidth() > 0 && config.getHeight() > 0) {
                w = config.getWidth();
                h = config.getHeight();
            }
            SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>(w, h) {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition glideAnimation) {
                    // Called on success with the decoded and transformed bitmap; the listener must
                    // be non-null in bitmap mode.
                    config.getBitmapListener().onSuccess(bitmap);
                }
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // The failure is reported with a null throwable, so listeners cannot tell why
                    // the load failed.
                    config.getBitmapListener().onFail(null);
                }
            };
            RequestBuilder<Bitmap> bitmapTypeRequest = Glide.with(config.getContext()).asBitmap();
            // Transformations are put on the builder before a source is chosen; this works because
            // load and apply both return and change the same builder.
            setShapeModeAndBlur(config, bitmapTypeRequest);
            bitmapTypeRequest = getDrawableTypeRequest(config, bitmapTypeRequest);
            // no image source given
            if (bitmapTypeRequest == null) {
                // With no url, path, content URI or resource id, nothing is loaded and the bitmap
                // listener is never called.
                return;
            }
            if (config.getWidth() > 0 && config.getHeight() > 0) {
                // Overriding with the same size given to the SimpleTarget keeps Glide's decode
                // size and the target size in step.
                bitmapTypeRequest.apply(RequestOptions.overrideOf(config.getWidth(), config.getHeight()));
            }

            if (config.signature != null) {
                // A different signature object gives a different cache key, so changing it forces
                // a fresh load instead of a cached hit.
                bitmapTypeRequest.apply(RequestOptions.signatureOf(new ObjectKey(config.signature)));
            }
            if (config.skipMemoryCache) {
                bitmapTypeRequest.apply(RequestOptions.skipMemoryCacheOf(config.skipMemoryCache));
            }
            if (config.skipDiskCache) {
                // DiskCacheStrategy.NONE stops this request from both reading and writing the disk
                // cache.
                bitmapTypeRequest.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE));
            }
            bitmapTypeRequest.into(simpleTarget);
        } else {
            RequestBuilder<Drawable> drawableTypeRequest = Glide.with(config.getContext()).asDrawable();
            drawableTypeRequest = getDrawableTypeRequest(config, drawableTypeRequest);
            if (drawableTypeRequest != null) {
                // A placeholder resource id wins over a placeholder drawable when both are set.
                if (config.getPlaceHolderResId() > 0) {
                    drawableTypeRequest.apply(RequestOptions.placeholderOf(config.getPlaceHolderResId()));
                } else if (config.getPlaceHolderDrawable() != null) {
                    drawableTypeRequest.apply(RequestOptions.placeholderOf(config.getPlaceHolderDrawable()));
                }

                if (config.getWidth() > 0 && config.getHeight() > 0) {
                    drawableTypeRequest.apply(RequestOptions.overrideOf(config.getWidth(), config.getHeight()));
                    HDLogger.e("to overrided-w:" + config.getWidth()+"--h:"+config.getHeight());
                }
                setShapeModeAndBlur(config, drawableTypeRequest);
                if (config.getErrorResId() > 0) {
                    // An error drawable is only set from a resource id; onLoadFailed below also
                    // shows it only in that case.
                    drawableTypeRequest.apply(RequestOptions.errorOf(config.getErrorResId()));
                }
                if (config.signature != null) {
                    drawableTypeRequest.apply(RequestOptions.signatureOf(new ObjectKey(config.signature)));
                }
                if (config.skipMemoryCache) {
                    drawableTypeRequest.apply(RequestOptions.skipMemoryCacheOf(config.skipMemoryCache));
                }
                if (config.skipDiskCache) {
                    drawableTypeRequest.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE));
                }
                // The request is only started for an ImageView target; for any other target into
                // is never called and nothing loads.
                if (config.getTarget() instanceof ImageView) {
                    final ImageView imageView = (ImageView) config.getTarget();
                    ImageViewTarget<Drawable> imageViewTarget =
                            new ImageViewTarget<Drawable>(imageView) {

                                @Override
                                protected void setResource(Drawable resource) {
                                    // The scale type is reset on every delivered resource, so one
                                    // that was set for the loading or error image does not carry
                                    // over.
                                    view.setScaleType(
                                            ImageLoaderUtils.getScaleTypeForImageView(config.getScaleMode(), true));
                                    if (resource instanceof BitmapDrawable) {
                                        BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                                        HDLogger.d("overrided-w:" + bitmapDrawable.getBitmap().getWidth()+"--h:"+bitmapDrawable.getBitmap().getHeight());
                                        // A BitmapDrawable is shown through its underlying bitmap
                                        // rather than the drawable itself.
                                        imageView.setImageBitmap(bitmapDrawable.getBitmap());
                                    } else if (resource instanceof Animatable) {
                                        Animatable gifDrawable = (Animatable) resource;
                                        imageView.setImageDrawable(resource);
                                        // Animated drawables such as GIFs do not play until start
                                        // is called after they are attached to the view.
                                        gifDrawable.start();
                                    } else {
                                        imageView.setImageDrawable(resource);
                                    }
                                }

                                @Override
                                public void onResourceReady(Drawable resource, Transition glideAnimation) {
                                    super.onResourceReady(resource, glideAnimation);
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    // Without an error resource id the view keeps whatever
                                    // onLoadStarted put there.
                                    if (config.getErrorResId() > 0) {
                                        view.setScaleType(ImageLoaderUtils.getScaleTypeForImageView(
                                                config.getErrorScaleType(), false));
                                        view.setImageDrawable(errorDrawable);
                                    }
                                }

                                @Override
                                public void onLoadStarted(Drawable placeholder) {
                                    super.onLoadStarted(placeholder);
                                    // A loading resource id replaces the placeholder Glide passes
                                    // in, using the loading scale type; otherwise that placeholder
                                    // is shown with the placeholder scale type.
                                    if (config.getLoadingResId() > 0) {

                                        view.setScaleType(ImageLoaderUtils.getScaleTypeForImageView(
                                                config.getLoadingScaleType(), false));
                                        view.setImageDrawable(view.getContext().getResources().getDrawable(
                                                config.getLoadingResId()));
                                    } else {
                                        view.setScaleType(ImageLoaderUtils.getScaleTypeForImageView(
                                                config.getPlaceHolderScaleType(), false));
                                        view.setImageDrawable(placeholder);
                                    }
                                }

                                @Override
                                public void onStart() {
                                    super.onStart();
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                    super.onLoadCleared(placeholder);
                                }
                            };
                    drawableTypeRequest.into(imageViewTarget);
                }
            }
        }
    }

    @Nullable
    private RequestBuilder getDrawableTypeRequest(ImageLoaderOptions config, RequestBuilder requestManager) {
        RequestBuilder<Drawable> drawableTypeRequest = null;
        if (!TextUtils.isEmpty(config.getUrl())) {
            drawableTypeRequest = requestManager.load(config.getUrl());
        } else if (!TextUtils.isEmpty(config.getFilePath())) {
            drawableTypeRequest = requestManager.load(config.getFilePath());
        } else if (!TextUtils.isEmpty(config.getContentProvider())) {
            drawableTypeRequest = requestManager.load(Uri.parse(config.getContentProvider()));
        } else if (config.getResId() > 0) {
            drawableTypeRequest = requestManager.load(Integer.valueOf(config.getResId()));
        }
        return drawableTypeRequest;
    }

    /**
     * Builds one combined bitmap transformation from the blur and shape settings and applies it
     * only when at least one entry was added.
     */
    private void setShapeModeAndBlur(ImageLoaderOptions config, RequestBuilder request) {
        List<Transformation<Bitmap>> transList = new ArrayList<>();
        //needBlur
        if (config.isCropFace()) {
            // Blur is added only when cropFace and needBlur are both true, and it comes first, so
            // the image is blurred before it is cropped.
            if (config.isNeedBlur()) {
                transList.add(new BlurTransformation(config.getBlurRadius()));
            }
        }
        // 设置shapeMode：2 为圆形，1 为圆角矩形
        if (config.getShapeMode() == 2) {
            transList.add(new CircleCrop());
        } else if (config.getShapeMode() == 1) {
            // The 0 is the margin, so the rounded corners sit at the bitmap edges on all four
            // corners.
            transList.add(new RoundedCornersTransformation(config.getRectRoundRadius(), 0,
                    RoundedCornersTransformation.CornerType.ALL));
        }
        if (transList.size() > 0) {
            // MultiTransformation runs the entries in list order, for example blur, then circle
            // crop.
            request.apply(RequestOptions.bitmapTransform(new MultiTransformation<>(transList)));
        }
    }


    /**
     * 暂停图片加载
     */
    @Override
    public void pause() {
        // The request manager for the application context is used, so requests tied to child
        // activities and fragments are paused as well.
        Glide.with(appContext).pauseRequestsRecursive();
    }

    /**
     * 恢复图片加载
     */
    @Override
    public void resume() {
        Glide.with(appContext).resumeRequestsRecursive();
    }

    /**
     * 清除磁盘缓存，需要在子线程中执行
     */
    @Override
    public void clearDiskCache() {
        // Runs on a pool thread because Glide's clearDiskCache must not be called on the main
        // thread.
        ThreadPoolFactory.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                Glide.get(appContext).clearDiskCache();
            }
        });
    }

    /**
     * 清理内存缓存，需要在UI线程中执行
     */
    @Override
    public void clearMemoryCache() {
        Glide.get(appContext).clearMemory();
    }

    /**
     * 获取缓存大小，未实现，始终返回 0
     */
    @Override
    public long getCacheSize() {
        return 0;
    }

    /**
     * 清除对应链接的缓存，未实现
     */
    @Override
    public void clearCacheByUrl(String url) {

    }

    /**
     * 清除内存缓存
     */
    @Override
    public void clearMemoryCache(View view) {
        // Cancels any request aimed at this view and frees the resources it holds.
        Glide.with(appContext).clear(view);
    }

    /**
     * 清除内存里面的url对应的图片Cache，未实现
     */
    @Override
    public void clearMemoryCache(String url) {

    }


    /**
     * 根据链接从磁盘缓存中同步取出文件，未实现，始终返回 null
     */
    @Override
    public File getFileFromDiskCache(String url) {

        return null;
    }

    @Override
    public void getFileFromDiskCache(String url, final FileGetter getter) {
        // downloadOnly fetches the original file into Glide's disk cache and passes back that
        // cached File.
        Glide.with(appContext).load(url).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> glideAnimation) {
                if (resource.exists() && resource.isFile()) {
                    // The file's width and height are read from the first two entries of the
                    // returned array.
                    int[] wh = ImageLoaderUtils.getImageWidthHeight(resource.getAbsolutePath());
                    getter.onSuccess(resource, wh[0], wh[1]);
                } else {
                    getter.onFail(new Throwable("resource not exist"));
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // A null throwable is passed here, unlike the missing-file case above, which
                // carries a message.
                getter.onFail(null);
            }
        });
    }

    @Override
    public boolean isCached(String url) {
        return false;
    }

    @Override
    public void trimMemory(int level) {
        // The level is passed on unchanged, so Glide decides how much of its memory cache and
        // bitmap pool to release.
        Glide.get(appContext).onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        Glide.get(appContext).onLowMemory();
    }

    @Override
    public void download(String url, FileGetter getter) {
        // Downloading is the same operation as fetching the file through the disk cache, so
        // callers get the same callbacks.
        getFileFromDiskCache(url, getter);
    }
}
