// Stand-in for the MNImageBrowser library (1.3.x): the app's image loader, used by the browser.
package com.maning.imagebrowserlibrary;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public interface ImageEngine {
    /**
     * @param progressView    always null here: the viewer shows no progress view
     * @param customImageView always null here: the viewer has no custom image view
     */
    void loadImage(Context context, String url, ImageView imageView, View progressView, View customImageView);
}
