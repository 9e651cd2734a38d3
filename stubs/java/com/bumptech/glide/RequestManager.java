// Stand-in for the Glide image loader: starts a request for one image, or cancels a view's pending one.
package com.bumptech.glide;

import android.content.Context;
import android.view.View;

public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /**
     * @param model an http(s) URL or a local file path
     */
    public RequestBuilder load(String model) {
        return new RequestBuilder(context, model);
    }

    /** Cancels the view's pending load, so that its result is never set on the view. */
    public void clear(View view) {
        RequestBuilder.clear(view);
    }
}
