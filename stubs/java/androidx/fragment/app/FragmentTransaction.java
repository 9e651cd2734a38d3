// Stand-in for androidx.fragment's FragmentTransaction: records add/replace/remove/show/hide and
// applies them in order on commit (at once, on the calling thread).
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentTransaction {
    public static final int TRANSIT_NONE = 0;
    public static final int TRANSIT_FRAGMENT_FADE = 3 | 0x1000;

    private static final int OP_ADD = 1, OP_REPLACE = 2, OP_REMOVE = 3, OP_SHOW = 4, OP_HIDE = 5;

    private final FragmentManager mManager;
    private final ArrayList<Object[]> mOps = new ArrayList<>();
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    private FragmentTransaction op(int cmd, Fragment f, int containerId, ViewGroup container) {
        mOps.add(new Object[]{cmd, f, containerId, container});
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return op(OP_ADD, fragment, containerViewId, null);
    }

    /** Adds the fragment straight into a known container view (used by FragmentPagerAdapter). */
    FragmentTransaction add(ViewGroup container, Fragment fragment) {
        return op(OP_ADD, fragment, container.getId(), container);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return op(OP_REPLACE, fragment, containerViewId, null);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(OP_REMOVE, fragment, 0, null);
    }

    public FragmentTransaction show(Fragment fragment) {
        return op(OP_SHOW, fragment, 0, null);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return op(OP_HIDE, fragment, 0, null);
    }

    public FragmentTransaction setTransition(int transit) {
        // Ignored here, so no transition animation runs, unlike androidx.
        return this;
    }

    public int commit() {
        // Commits run without checking whether the host has saved its state. androidx throws
        // IllegalStateException for a commit after onSaveInstanceState, and it applies the
        // operations later on the main thread rather than inside commit().
        if (mCommitted) {
            throw new IllegalStateException("commit already called");
        }
        mCommitted = true;
        for (Object[] op : mOps) {
            Fragment f = (Fragment) op[1];
            int containerId = (Integer) op[2];
            switch ((Integer) op[0]) {
                case OP_REPLACE:
                    for (Fragment old : mManager.fragmentsIn(containerId)) {
                        mManager.removeFragment(old);
                    }
                    mManager.addFragment(f, containerId, null);
                    break;
                case OP_ADD:
                    mManager.addFragment(f, containerId, (ViewGroup) op[3]);
                    break;
                case OP_REMOVE:
                    mManager.removeFragment(f);
                    break;
                default:
                    mManager.setHidden(f, (Integer) op[0] == OP_HIDE);
                    break;
            }
        }
        return -1;
    }
}
