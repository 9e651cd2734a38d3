// Stand-in for the AndPermission library: the entry point of a runtime permission request.
package com.yanzhenjie.permission;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.yanzhenjie.permission.option.Options;

public class AndPermission {

    public static Options with(Activity activity) {
        return new Options(activity);
    }

    public static Options with(Fragment fragment) {
        return new Options(fragment.getActivity());
    }
}
