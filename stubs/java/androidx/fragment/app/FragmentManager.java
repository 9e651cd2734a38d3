// Stand-in for androidx.fragment's FragmentManager: keeps the added fragments, moves each of them
// through its lifecycle up to the host's state, and puts their views into their containers.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity mActivity;
    private final Fragment mParent;
    private final ArrayList<Fragment> mAdded = new ArrayList<>();
    private int mState = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        mActivity = activity;
        mParent = parent;
    }

    FragmentActivity getHost() {
        return mParent != null ? mParent.getActivity() : mActivity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(mAdded);
    }

    void dispatch(int state) {
        mState = state;
        for (Fragment f : new ArrayList<>(mAdded)) {
            moveToState(f, state);
        }
    }

    void addFragment(Fragment f, int containerId, ViewGroup container) {
        if (f.mAdded) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        f.mContainerId = containerId;
        f.mContainer = container;
        f.mAdded = true;
        f.mFragmentManager = this;
        mAdded.add(f);
        moveToState(f, mState);
    }

    void removeFragment(Fragment f) {
        if (mAdded.remove(f)) {
            moveToState(f, Fragment.INITIALIZING);
            f.mAdded = false;
            f.mFragmentManager = null;
        }
    }

    List<Fragment> fragmentsIn(int containerId) {
        List<Fragment> list = new ArrayList<>();
        for (Fragment f : mAdded) {
            if (f.mContainerId == containerId) {
                list.add(f);
            }
        }
        return list;
    }

    void setHidden(Fragment f, boolean hidden) {
        if (f.mHidden == hidden) {
            return;
        }
        f.mHidden = hidden;
        if (f.mView != null) {
            f.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
        f.onHiddenChanged(hidden);
    }

    private ViewGroup findContainer(Fragment f) {
        if (f.mContainer == null && f.mContainerId != 0) {
            View root = mParent != null ? mParent.getView() : mActivity.getWindow().getDecorView();
            View found = root == null ? null : root.findViewById(f.mContainerId);
            if (!(found instanceof ViewGroup)) {
                throw new IllegalArgumentException("No view found for id 0x"
                        + Integer.toHexString(f.mContainerId) + " for fragment " + f);
            }
            f.mContainer = (ViewGroup) found;
        }
        return f.mContainer;
    }

    private void moveToState(Fragment f, int target) {
        while (f.mState < target) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    f.onAttach(getHost());
                    // Saved state is always null here and in onCreateView, so nothing is restored
                    // after recreation. androidx hands fragments their saved bundle at these
                    // steps.
                    f.onCreate(null);
                    break;
                case Fragment.CREATED:
                    ViewGroup container = findContainer(f);
                    // Inflates with the host activity's inflater, so a fragment's
                    // onGetLayoutInflater override is not consulted as it is in androidx.
                    f.mView = f.onCreateView(getHost().getLayoutInflater(), container, null);
                    if (f.mView != null) {
                        if (container != null && f.mView.getParent() == null) {
                            container.addView(f.mView);
                        }
                        if (f.mHidden) {
                            f.mView.setVisibility(View.GONE);
                        }
                        f.onViewCreated(f.mView, null);
                    }
                    f.onActivityCreated(null);
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.onStart();
                    break;
                default:
                    f.onResume();
                    break;
            }
            f.mState++;
            if (f.mChildFragmentManager != null) {
                f.mChildFragmentManager.dispatch(f.mState);
            }
        }
        while (f.mState > target) {
            f.mState--;
            if (f.mChildFragmentManager != null) {
                f.mChildFragmentManager.dispatch(f.mState);
            }
            switch (f.mState) {
                case Fragment.STARTED:
                    f.onPause();
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.onStop();
                    break;
                case Fragment.CREATED:
                    f.onDestroyView();
                    if (f.mView != null && f.mView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) f.mView.getParent()).removeView(f.mView);
                    }
                    f.mView = null;
                    break;
                default:
                    f.onDestroy();
                    f.onDetach();
                    break;
            }
        }
    }
}
