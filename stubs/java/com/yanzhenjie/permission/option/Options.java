// Stand-in for the AndPermission library: chooses the kind of request (only runtime permissions).
package com.yanzhenjie.permission.option;

import android.app.Activity;

import com.yanzhenjie.permission.runtime.PermissionRequest;

public class Options {

    private final Activity activity;

    public Options(Activity activity) {
        this.activity = activity;
    }

    public PermissionRequest runtime() {
        return new PermissionRequest(activity);
    }
}
