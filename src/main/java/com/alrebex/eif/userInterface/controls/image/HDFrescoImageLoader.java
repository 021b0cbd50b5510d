package com.alrebex.eif.userInterface.controls.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Image 加载简单封装
 */

public class HDFrescoImageLoader {

  private static final String LOCAL_URI_START = "file://";

  /**
   * 通过定义好的request 去加载图片
   */
  public static void loadImageWithController(Context context, final SimpleDraweeView imageView, Uri uri, ResizeOptions resizeOptions, BaseControllerListener controllerListener){
    // The request uses Fresco's small-image disk cache, may show a local thumbnail first, and is
    // resized by resizeOptions.
    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
            .setCacheChoice(ImageRequest.CacheChoice.SMALL)
            .setLocalThumbnailPreviewsEnabled(true)
            .setResizeOptions(resizeOptions)
            .build();
    // Prefetching the same request at high priority starts the disk fetch before the controller
    // attaches.
    Fresco.getImagePipeline().prefetchToDiskCache(request,context, Priority.HIGH);

    PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
    if(controllerListener != null) {
      builder.setControllerListener(controllerListener);
    }
    // Passing the current controller lets Fresco reuse it rather than allocate a new one.
    DraweeController controller = builder.setImageRequest(request)
            .setOldController(imageView.getController())
            .build();

    imageView.setController(controller);
  }

  /**
   * 通过定义好的request 去加载本地图片，渐进式渲染并支持点击重试
   */
  public static void loadImageWithController(SimpleDraweeView imageView, String url){
    // A null or empty url clears the view with Uri.EMPTY and builds no request.
    if (TextUtils.isEmpty(url)) {
      imageView.setImageURI(Uri.EMPTY);
      return;
    }
    if(!url.startsWith(LOCAL_URI_START)) {
      url = LOCAL_URI_START + url;
    }
    Uri uri = Uri.parse(url);
    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
            .setProgressiveRenderingEnabled(true)
            .build();
    DraweeController controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setTapToRetryEnabled(true)
            .setOldController(imageView.getController())
            .build();

    imageView.setController(controller);
  }
  /**
   * 加载本地图片，缺少 file:// 前缀时自动补上
   *
   * @param imageView
   * @param url
   * @param deleteMemoryCache
   */
  public static void loadImage(SimpleDraweeView imageView, String url,boolean deleteMemoryCache) {
    if (TextUtils.isEmpty(url)) {
      imageView.setImageURI(Uri.EMPTY);
      return;
    }
    if(!url.startsWith(LOCAL_URI_START)) {
      url = LOCAL_URI_START + url;
    }
    Uri uri = Uri.parse(url);
    if (deleteMemoryCache){
      // Eviction makes setImageURI load the file again instead of reusing a cached copy for the
      // same URI.
      Fresco.getImagePipeline().evictFromCache(uri);
    }
    imageView.setImageURI(uri);

  }
}
