/*
 * Fills the browser's image view from the URL with Glide, showing the default picture while
 * loading and on failure; the progress and custom views are ignored.
 */
package net.nordazo.kindergarten.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.maning.imagebrowserlibrary.ImageEngine;

import net.nordazo.kindergarten.R;

/**
 * Loads the image browser's pictures with Glide.
 */
public class GlideEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, String url, ImageView imageView, View progressView, View customImageView) {
        Glide.with(context).load(url).error(R.mipmap.default_pic).placeholder(R.mipmap.default_pic).into(imageView);
    }
}
