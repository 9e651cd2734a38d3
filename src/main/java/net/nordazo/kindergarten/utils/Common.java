package net.nordazo.kindergarten.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Values shared by all screens: the signed-in user's credentials and id, the page size of lists
 * and the photo picker request codes.
 */
public class Common {

    public static String username = "";
    /**
     * The hashed password that requests carry.
     */
    public static String pwd = "";
    public static int u_id;

    public static int pageSize = 10;

    public static final int RC_CHOOSE_PHOTO = 1;
    public static final int RC_PHOTO_PREVIEW = 2;

    /**
     * The bitmap as JPEG, in Base64 without line breaks, as the server takes an uploaded image.
     */
    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
