// Stand-in for the Glide image loader: starts a request for one image.
package com.bumptech.glide;

import android.content.Context;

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
}
