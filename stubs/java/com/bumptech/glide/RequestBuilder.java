// Stand-in for the Glide image loader: loads a URL (HttpURLConnection) or a file path on a
// background thread, decodes it with BitmapFactory scaled to the view, and sets it on the view on
// the main thread. Shows the placeholder meanwhile and the error drawable on failure; keeps decoded
// images in a memory cache.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    /** The latest request of each view, so a late result never overwrites a newer one. */
    private static final Map<ImageView, String> TARGETS = new WeakHashMap<>();

    private final Context context;
    private final String model;
    private int placeholderId;
    private int errorId;

    RequestBuilder(Context context, String model) {
        this.context = context;
        this.model = model;
    }

    public RequestBuilder placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestBuilder error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    /**
     * Returns nothing and does no main-thread check, whereas Glide's into returns the view target
     * and throws when called off the main thread.
     */
    public void into(ImageView view) {
        int size = targetSize(view);
        String key = model + "@" + size;
        TARGETS.put(view, key);
        Bitmap cached = CACHE.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        setResource(view, placeholderId);
        if (model == null || model.isEmpty()) {
            setResource(view, errorId != 0 ? errorId : placeholderId);
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Bitmap bitmap;
            try {
                bitmap = decode(model, size);
            } catch (IOException | RuntimeException e) {
                bitmap = null;
            }
            Bitmap result = bitmap;
            main.post(() -> {
                if (!key.equals(TARGETS.get(view))) return;
                if (result == null) {
                    if (errorId != 0) setResource(view, errorId);
                    return;
                }
                // Decoded images are kept only in this memory cache, keyed by model and target
                // size; Glide also keeps a disk cache by default.
                CACHE.put(key, result);
                view.setImageBitmap(result);
            });
        });
    }

    static void clear(View view) {
        TARGETS.remove(view);
    }

    private static void setResource(ImageView view, int resourceId) {
        if (resourceId != 0) view.setImageResource(resourceId);
        else view.setImageDrawable(null);
    }

    /** The longest side to decode to: the view's size when known, else the screen width. */
    private int targetSize(ImageView view) {
        int size = Math.max(view.getWidth(), view.getHeight());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (size <= 0 && params != null) size = Math.max(params.width, params.height);
        return size > 0 ? size : context.getResources().getDisplayMetrics().widthPixels;
    }

    private static Bitmap decode(String model, int size) throws IOException {
        byte[] data;
        if (model.startsWith("http://") || model.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(model).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            try (InputStream in = connection.getInputStream()) {
                data = readAll(in);
            } finally {
                connection.disconnect();
            }
        } else {
            try (InputStream in = new FileInputStream(model)) {
                data = readAll(in);
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
