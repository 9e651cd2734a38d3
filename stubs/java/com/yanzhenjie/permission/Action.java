// Stand-in for the AndPermission library: a callback with the permissions concerned.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
