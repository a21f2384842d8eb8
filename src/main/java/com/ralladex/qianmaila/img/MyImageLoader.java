/*
 * Wraps Picasso so callers can load a URL into an ImageView with an optional placeholder, error
 * image, center crop and resize. The shorter overloads fill the missing options with -1 or false
 * and all end in the eight-argument method, which adds each option only when it is set.
 * ImageTarget is a Picasso Target that puts a loaded bitmap into one ImageView.
 */
package com.ralladex.qianmaila.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

public class MyImageLoader {

    /**
     * Equality and hash delegate to the wrapped ImageView, so two targets built for the same view
     * compare equal.
     */
    public static class ImageTarget implements Target {

        ImageView iv;

        public ImageTarget(ImageView iv) {
            this.iv = iv;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            Log.e("JN", "onBitmapLoaded()");
            this.iv.setImageBitmap(bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // Failure only logs, and the view keeps whatever it showed before.
            Log.e("JN", "onBitmapFailed()");
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }

        @Override
        public int hashCode() {
            return this.iv.hashCode();
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof ImageTarget) {
                return this.iv.equals(((ImageTarget) o).iv);
            }
            return false;
        }
    }

    public static void loadImageWithPicasso(Context context, ImageView iv, String url, int placeHolder, int errorImage, int width, int height) {
        loadImageWithPicasso(context, iv, url, placeHolder, errorImage, false, width, height);
    }

    public static void loadImageWithPicasso(Context context, ImageView iv, String url, int placeHolder, int errorImage, boolean isCenterCrop) {
        loadImageWithPicasso(context, iv, url, placeHolder, errorImage, isCenterCrop, -1, -1);
    }

    public static void loadImageWithPicasso(Context context, ImageView iv, String url, int placeHolder, int errorImage) {
        loadImageWithPicasso(context, iv, url, placeHolder, errorImage, false, -1, -1);
    }

    /**
     * Uses the placeholder resource as the error image as well.
     */
    public static void loadImageWithPicasso(Context context, ImageView iv, String url, int placeHolder) {
        loadImageWithPicasso(context, iv, url, placeHolder, placeHolder, false, -1, -1);
    }

    public static void loadImageWithPicasso(Context context, ImageView iv, String url) {
        loadImageWithPicasso(context, iv, url, -1, -1, false, -1, -1);
    }

    public static void loadImageWithPicasso(Context context, ImageView iv, String url, int placeHolder, int errorImage, boolean isCenterCrop, int width, int height) {
        final RequestCreator creator = Picasso.with(context).load(url);
        // Resource ids of zero or below, such as the -1 passed by the short overloads, mean no
        // placeholder or no error image.
        if (placeHolder > 0) {
            creator.placeholder(placeHolder);
        }
        if (errorImage > 0) {
            creator.error(errorImage);
        }
        if (isCenterCrop) {
            creator.centerCrop();
        }
        // Only width is checked; height is passed to resize as given.
        if (width > 0) {
            creator.resize(width, height);
        }
        // Picasso loads the image asynchronously and sets it on the view when the load completes.
        creator.into(iv);
    }
}
