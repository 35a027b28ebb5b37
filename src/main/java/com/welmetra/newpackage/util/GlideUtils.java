/*
 * Loads images from resource ids, URIs, url strings or byte arrays into ImageViews through Glide,
 * and also offers an unstarted bitmap builder and a blocking full-size download. Each display
 * method first creates any shared static it needs, then returns early on a null view. Otherwise it
 * starts an asynchronous request bound to the application context, usually with the default error
 * drawable and an explicit disk cache strategy. The static signature goes into the cache key of
 * every display request, so those entries are not matched by requests built without it, such as
 * getBitmapCache and downBitmap.
 */
package com.welmetra.newpackage.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.welmetra.newpackage.R;

import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Static helpers that load images into views through Glide. The signature and transformations are
 * shared statics created lazily on first use, so the first caller's arguments fix them for every
 * later call; only the blur is made again for a call with another radius.
 */
public class GlideUtils {

    /**
     * Made once from a constant string and never changed afterwards. It keeps these methods' cache
     * keys apart from unsigned ones, but it expires nothing between calls.
     */
    public static StringSignature signature;
    /**
     * Shared by the three circle methods and built with whatever context the first of them
     * receives.
     */
    public static CropCircleTransformation circleTransformation;
    public static BlurTransformation blurTransformation;
    /**
     * Radius that the current blurTransformation was built with. It starts at 0, but the null
     * check on blurTransformation still forces a build on the first call.
     */
    private static int blurRadius;
    /**
     * Rounds the top corners with radius 20 and margin 0; used by disPlayImageCenterCrop.
     */
    public static RoundedCornersTransformation roundedCornersTransformation;
    /**
     * Rounds all corners with the same radius 20 and margin 0; used by disPlayImageCenterCropALL.
     */
    public static RoundedCornersTransformation roundedCornersTransformationAll;

    /**
     * Statics are set before the null-view check, so a call with a null view still creates them
     * and then does nothing else.
     */
    public static void disPlayImageById(Context context, int id, ImageView imageView){
        if (signature == null) {
            signature = new StringSignature("caimao");
        }
        if (imageView == null)
            return;
        // Glide.with on the application context ties the request to the application lifecycle
        // rather than to a screen. The load is therefore not paused or cleared when an activity
        // stops.
        Glide.with(context.getApplicationContext())
                .load(id)
                .signature(signature)
                .error(R.drawable.default_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

    }

    /**
     * Same request as disPlayImageById, but with a Uri as the model.
     */
    public static void disPlayImageByUri(Context context, Uri uri, ImageView imageView){
        if (signature == null) {
            signature = new StringSignature("caimao");
        }
        if (imageView == null)
            return;
        Glide.with(context.getApplicationContext())
                .load(uri)
                .signature(signature)
                .error(R.drawable.default_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

    }

    /**
     * Unlike disPlayCircleImage, this skips the memory cache on every load and sets no error
     * drawable.
     */
    public static void disPlayCircleImageByUri(Context context, Uri url, ImageView imageView){
        if (circleTransformation == null) {
            circleTransformation = new CropCircleTransformation(context);
        }
        if (signature == null) {
            signature = new StringSignature("caimao");
        }
        if (imageView == null)
            return;
        // SOURCE keeps only the fetched original on disk, so each display runs the circle crop
        // again from that original. crossFade animates over 1000 ms.
        Glide.with(context.getApplicationContext())
                .load(url)
                .skipMemoryCache(true)//true跳过缓存
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//保存源文件，无论图片多大，最终显示是否一屏
                .signature(signature)//给缓存文件加个口令
                .bitmapTransform(circleTransformation)
                .crossFade(1000)
                .into(imageView);

    }
    /**
     * Plain display of a url string with Glide's default decoding, so an animated source can stay
     * animated, unlike in disPlayImageAsBitMap.
     */
    public static void disPlayImage(Context context, String url, ImageView imageView){
        if (signature == null) {
            signature = new StringSignature("caimao");
        }
        if (imageView == null)
            return;
        // When TextUtil.isValidate rejects url, an empty string is loaded in its place, so the
        // request runs with an empty model instead of the rejected value.
        Glide.with(context.getApplicationContext())
                .load(TextUtil.isValidate(url) ? url : "")
                .signature(signature)
                .error(R.drawable.default_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

    }
    /**
     * asBitmap forces a still bitmap decode, so a GIF url shows a single frame.
     */
    public static void disPlayImageAsBitMap(Context context, String url, ImageView imageView){
        if (signature == null) {
            signature = new StringSignature("caimao");
        }
        if (imageView == null)
            return;
        Glide.with(context.getApplicationContext())
                .load(TextUtil.isValidate(url) ? url : "")
                .asBitmap()
                .signature(signature)
                .error(R.drawable.default_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

    }
    /**
     * Resource-id version of disPlayImageAsBitMap.
     */
    public static void disPlayImageByIdAsBitMap(Context context, int id, ImageView imageView){
        if (signature == null) {
            signature = new StringSignature("caimao");
        }
        if (imageView == null)
            return;
        Glide.with(context.getApplicationContext())
                .load(id)
                .asBitmap()
                .signature(signature)
                .error(R.drawable.default_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

    }
    /**
     * Rounds only the top corners with the shared transformation, which is built from the
     * application context on first use.
     */
    public static void disPlayImageCenterCrop(Context context, String url, ImageView imageView){
        if (signature == null) {
            signature = new StringSignature("caimao");
        }
        if (roundedCornersTransformation == null) {
            roundedCornersTransformation = new RoundedCornersTransformation(context.getApplicationContext(), 20, 0, RoundedCornersTransformation.CornerType.TOP);
        }
        if (imageView == null)
            return;
        Glide.with(context.getApplicationContext())
                .load(TextUtil.isValidate(url) ? url : "")
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//保存源文件，无论图片多大，最终显示是否一屏
                .bitmapTransform(roundedCornersTransformation)
                .signature(signature)
                .error(R.drawable.default_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

    }
    /**
     * Rounds all four corners and skips the memory cache, so each display decodes again from the
     * disk cache or the network.
     */
    public static void disPlayImageCenterCropALL(Context context, String url, ImageView imageView){
        if (signature == null) {
            signature = new StringSignature("caimao");
        }
        if (roundedCornersTransformationAll == null) {
            roundedCornersTransformationAll = new RoundedCornersTransformation(context, 20, 0, RoundedCornersTransformation.CornerType.ALL);
        }
        if (imageView == null)
            return;
        Glide.with(context.getApplicationContext())
                .load(TextUtil.isValidate(url) ? url : "")
                .skipMemoryCache(true)//true跳过缓存
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//保存源文件，无论图片多大，最终显示是否一屏
                .bitmapTransform(roundedCornersTransformationAll)
                .signature(signature)
                .error(R.drawable.default_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

    }
    /**
     * The shared blur transformation is made again whenever the radius differs from its own.
     */
    public static void disPlayImageblur(Context context, String url, ImageView imageView, int radius){
        if (signature == null) {
            signature = new StringSignature("caimao");
        }
        // Example: radius 10 followed by 10 reuses one transformation. A following 25 builds a new
        // one and records 25, and a later 10 builds again, so alternating radii rebuild on every
        // call.
        if (blurTransformation == null || blurRadius != radius) {
            blurTransformation = new BlurTransformation(context.getApplicationContext(), radius);
            blurRadius = radius;
        }
        if (imageView == null)
            return;
        Glide.with(context.getApplicationContext())
                .load(TextUtil.isValidate(url) ? url : "")
                .centerCrop()
                .bitmapTransform(blurTransformation)
                .signature(signature)
                .error(R.drawable.default_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
    /**
     * Builds a fresh radius-5 blur on each call from the passed context instead of using the
     * shared blurTransformation, so blurRadius is left untouched.
     */
    public static void disPlayImageblurByDrawable(Context context, int id, ImageView imageView){
        if (signature == null) {
            signature = new StringSignature("caimao");
        }
        if (imageView == null)
            return;
        Glide.with(context.getApplicationContext())
                .load(id)
                .bitmapTransform(new BlurTransformation(context, 5))
                .signature(signature)
                .error(R.drawable.default_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
    /**
     * Sets no asBitmap, so an animated image keeps its frames. SOURCE caches only the fetched data
     * on disk.
     */
    public static void disPlayGif(Context context, String url, ImageView imageView) {

        if (signature == null) {
            signature = new StringSignature("caimao");
        }
        if (imageView == null)
            return;
        Glide.with(context.getApplicationContext())
                .load(TextUtil.isValidate(url) ? url : "")
                .signature(signature)
                .error(R.drawable.default_img)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);

    }

    /**
     * Shares circleTransformation with the other circle methods. Unlike disPlayCircleImageByUri,
     * it uses the memory cache and falls back to the error drawable. The url goes to Glide as
     * given, without the TextUtil.isValidate check.
     */
    public static void disPlayCircleImage(Context context, String url, ImageView imageView) {
        if (circleTransformation == null) {
            circleTransformation = new CropCircleTransformation(context);
        }
        if (signature == null) {
            signature = new StringSignature("caimao");
        }
        if (imageView == null)
            return;
        Glide.with(context.getApplicationContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//保存源文件，无论图片多大，最终显示是否一屏
                .signature(signature)
                .error(R.drawable.default_img)
                .bitmapTransform(circleTransformation)
                .crossFade(1000)
                .into(imageView);
    }

    /**
     * Loads from an in-memory byte array with the same circle crop, error drawable and 1000 ms
     * fade as disPlayCircleImage.
     */
    public static void disPlayCircleImageByByte(Context context, byte[] imageData, ImageView imageView) {
        if (circleTransformation == null) {
            circleTransformation = new CropCircleTransformation(context);
        }
        if (signature == null) {
            signature = new StringSignature("caimao");
        }
        if (imageView == null)
            return;
        Glide.with(context.getApplicationContext())
                .load(imageData)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//保存源文件，无论图片多大，最终显示是否一屏
                .signature(signature)
                .error(R.drawable.default_img)
                .bitmapTransform(circleTransformation)
                .crossFade(1000)
                .into(imageView);
    }

    /**
     * Same request as disPlayImageById.
     */
    public static void disPlayImgDrawable(Context context, int resId, ImageView imageView) {
        if (signature == null) {
            signature = new StringSignature("caimao");
        }
        if (imageView == null)
            return;
        Glide.with(context.getApplicationContext())
                .load(resId)
                .signature(signature)
                .error(R.drawable.default_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }


    /**
     * Returns an unstarted builder, and nothing loads until the caller adds a target. It uses the
     * given context directly rather than the application context and adds no signature, so its
     * cache keys differ from those the display methods write.
     */
    public static BitmapRequestBuilder<String, Bitmap> getBitmapCache(Context mContext, String url) {
        return Glide.with(mContext)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }


    /**
     * Blocks the calling thread until the bitmap is decoded and returns it at its original size,
     * with no downscaling. On interruption or a failed load it prints the trace and returns null.
     */
    public static Bitmap downBitmap(Context context, String url) {
        FutureTarget<Bitmap> into = null;
        Bitmap myBitmap = null;
        try {
            // 同步加载原始尺寸的图片
            into = Glide.with(context.getApplicationContext())
                    .load(url).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            myBitmap = into.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return myBitmap;
    }

}
