/*
 * Adapter for the banner's pages: each holder wraps one ImageView made in code that fills its
 * parent and center-crops, and binding loads that position's URL into it with Glide, using a
 * default picture as placeholder and on error.
 */
package net.nordazo.kindergarten.utils;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import net.nordazo.kindergarten.R;

/**
 * Shows each banner picture URL full size in the carousel.
 */
public class MyBannerAdapter extends BannerAdapter<String, MyBannerAdapter.ImageHolder> {

    public MyBannerAdapter(List<String> imageUrls) {
        super(imageUrls);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, String data, int position, int size) {
        // Glide.with on the view's context ties the load to that context, and into() on a recycled
        // view cancels its earlier load, so fast paging shows no stale picture.
        Glide.with(holder.imageView.getContext()).load(data).error(R.mipmap.default_pic).placeholder(R.mipmap.default_pic).into(holder.imageView);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ImageHolder(@NonNull ImageView view) {
            super(view);
            imageView = view;
        }
    }
}
