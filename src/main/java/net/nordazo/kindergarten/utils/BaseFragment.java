package net.nordazo.kindergarten.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates setLayoutId, binds its views, then runs initView, initEvent and initData once per
 * instance. When a pager asks for the view again, the same root is returned without running the
 * init methods a second time, so EventBus registrations in initView happen only once.
 */
public abstract class BaseFragment extends Fragment {

    private View root;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(setLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, root);
            initView(root);
            initEvent(root);
            initData(root);
        } else if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public abstract int setLayoutId();

    public abstract void initView(View root);

    public abstract void initEvent(View root);

    public abstract void initData(View root);
}
