package net.nordazo.kindergarten.utils;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Shows the layout from bindLayout, binds its views, then runs initUI, initEvent and initData in
 * that order. The activity is tracked by ActivityUtils until it is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(bindLayout());
        unbinder = ButterKnife.bind(this);
        ActivityUtils.add(this);
        initUI();
        initEvent();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        ActivityUtils.remove(this);
    }

    public abstract int bindLayout();

    public abstract void initUI();

    public abstract void initEvent();

    public abstract void initData();
}
