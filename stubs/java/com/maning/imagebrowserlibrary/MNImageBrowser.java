// Stand-in for the MNImageBrowser library: a full-screen image viewer (a framework Dialog). It opens
// on the current image; a horizontal swipe goes to the next or previous one, a tap closes it. The
// images are loaded through the ImageEngine the app supplies.
package com.maning.imagebrowserlibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import java.util.ArrayList;

public class MNImageBrowser {

    private final Context context;
    private ArrayList<String> images = new ArrayList<>();
    private int position;
    private ImageEngine imageEngine;

    private MNImageBrowser(Context context) {
        this.context = context;
    }

    public static MNImageBrowser with(Context context) {
        return new MNImageBrowser(context);
    }

    public MNImageBrowser setCurrentPosition(int position) {
        this.position = position;
        return this;
    }

    public MNImageBrowser setImageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public MNImageBrowser setImageList(ArrayList<String> imageList) {
        images = imageList != null ? imageList : new ArrayList<>();
        return this;
    }

    public MNImageBrowser setImageUrl(String url) {
        images = new ArrayList<>();
        images.add(url);
        return this;
    }

    /** The viewer follows the app's portrait orientation. */
    public MNImageBrowser setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType type) {
        // The type is ignored in this stub; the library applies the chosen orientation to its
        // viewer.
        return this;
    }

    public void show(View view) {
        if (images.isEmpty()) return;
        position = Math.max(0, Math.min(position, images.size() - 1));
        // A full-screen Dialog stands in for the library's own browser activity, which pages
        // through the images with a ViewPager.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = (int) (30 * context.getResources().getDisplayMetrics().density);
        root.addView(indicator, indicatorParams);

        Runnable showCurrent = () -> {
            indicator.setText((position + 1) + "/" + images.size());
            imageEngine.loadImage(context, images.get(position), imageView, null, null);
        };
        GestureDetector gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                dialog.dismiss();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Jumps one image per fling with no sliding; the library's pager moves the images
                // along with the finger.
                int next = position + (velocityX < 0 ? 1 : -1);
                if (Math.abs(velocityX) <= Math.abs(velocityY) || next < 0 || next >= images.size()) {
                    return false;
                }
                position = next;
                showCurrent.run();
                return true;
            }
        });
        root.setOnTouchListener((v, event) -> gestures.onTouchEvent(event));
        dialog.setContentView(root);
        showCurrent.run();
        dialog.show();
    }
}
