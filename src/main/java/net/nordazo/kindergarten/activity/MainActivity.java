/*
 * Hosts the main screen as a bottom bar of five tabs, each showing one lazily created fragment
 * inside fl_fragment. initUI hides tabs according to the stored role id, and initData opens the
 * first tab and starts a version check. Tab clicks flow from the bound listeners through
 * onViewClicked, the SingleClickAspect and ViewClickClosure into handleViewClick, which calls
 * setTable. setTable reuses the five fragment fields, which persist across switches: it hides
 * every created fragment and shows or adds the chosen one in one transaction. A second back press
 * within two seconds closes this activity and all tracked activities.
 */
package net.nordazo.kindergarten.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.util.BaseDialog;

import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.fragment.ChatFragment;
import net.nordazo.kindergarten.fragment.HomeFragment;
import net.nordazo.kindergarten.fragment.MineFragment;
import net.nordazo.kindergarten.fragment.PreschoolFragment;
import net.nordazo.kindergarten.fragment.StudyFragment;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.VersionInfo;
import net.nordazo.kindergarten.utils.ActivityUtils;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.DownloadUtils;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class MainActivity extends BaseActivity {

    /**
     * Built once in the static initializer and shared by every instance; each click pairs it with
     * the current activity and view to form the join point handed to the aspect.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.iv_preschool)
    ImageView ivPreschool;
    @BindView(R.id.tv_preschool)
    TextView tvPreschool;
    @BindView(R.id.ll_preschool)
    LinearLayout llPreschool;
    @BindView(R.id.iv_study)
    ImageView ivStudy;
    @BindView(R.id.tv_study)
    TextView tvStudy;
    @BindView(R.id.ll_study)
    LinearLayout llStudy;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    private HomeFragment homeFragment;
    private PreschoolFragment preschoolFragment;
    private StudyFragment studyFragment;
    private ChatFragment chatFragment;
    private MineFragment mineFragment;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show the toast.
     */
    private long exitTime;

    /**
     * Installed version code, filled by getVersion; stays 0 if the package lookup fails.
     */
    private int versionCode;

    static {
        initJoinPoints();
    }

    // Static join point describing the execution of onViewClicked(View)
    private static void initJoinPoints() {
        Factory factory = new Factory("MainActivity.java", MainActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "net.nordazo.kindergarten.activity.MainActivity",
                        "android.view.View", "view", "", "void"), 117);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        // Only role ids 6, 4 and 5 change visibility; any other id keeps the layout's defaults,
        // and the home and mine tabs are never hidden here. Role 6 keeps only those two tabs, role
        // 4 hides only study, and role 5 shows all five.
        if (SaveData.info.getRoleId() == 6) {
            llPreschool.setVisibility(View.GONE);
            llStudy.setVisibility(View.GONE);
            llChat.setVisibility(View.GONE);
        } else if (SaveData.info.getRoleId() == 4) {
            llPreschool.setVisibility(View.VISIBLE);
            llStudy.setVisibility(View.GONE);
            llChat.setVisibility(View.VISIBLE);
        } else if (SaveData.info.getRoleId() == 5) {
            llPreschool.setVisibility(View.VISIBLE);
            llStudy.setVisibility(View.VISIBLE);
            llChat.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // A true "changed" extra opens tab 5 (mine) first; an absent or false extra opens tab 1
        // (home).
        boolean changed = getIntent().getBooleanExtra("changed", false);
        if (changed) {
            setTable(5);
        } else {
            setTable(1);
        }
        getVersion();
    }

    @Override
    public void initEvent() {

    }

    // Clicks are routed through SingleClickAspect before handleViewClick runs
    @OnClick({R.id.ll_home, R.id.ll_preschool, R.id.ll_study, R.id.ll_chat, R.id.ll_mine})
    public void onViewClicked(View view) {
        try {
            // The join point carries this activity as both this and target, and the clicked view
            // as its only argument.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, point};
            // The state array order (activity, view, join point) must match the casts in
            // ViewClickClosure.run. The aspect receives the closure, and handleViewClick runs only
            // if the aspect runs it.
            aspect.aroundJoinPoint(new ViewClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the aspect or handler throws, checked exceptions included, without
            // wrapping; sneakyThrow always throws, so this throw is never reached normally.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Maps each tab container id to its setTable index, 1 for home through 5 for mine; any other
     * id is ignored.
     */
    static final void handleViewClick(MainActivity activity, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.ll_home:
                activity.setTable(1);
                break;
            case R.id.ll_preschool:
                activity.setTable(2);
                break;
            case R.id.ll_study:
                activity.setTable(3);
                break;
            case R.id.ll_chat:
                activity.setTable(4);
                break;
            case R.id.ll_mine:
                activity.setTable(5);
                break;
        }
    }

    /**
     * Switches to tab i (1 to 5) in a single transaction: every created fragment is hidden first,
     * then the chosen one is added on first use or shown again. If the chosen fragment is already
     * visible, the method returns before commit, so the hides are discarded and the highlight
     * stays as it is. For example, tapping home while home is shown does nothing, while tapping
     * mine the first time creates MineFragment, adds it and highlights only the mine tab. An index
     * outside 1 to 5 commits with everything hidden and the highlight unchanged.
     */
    private void setTable(int i) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideFragment(ft);
        switch (i) {
            case 1:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    ft.add(R.id.fl_fragment, homeFragment);
                } else {
                    if (homeFragment.isVisible()) {
                        return;
                    }
                    ft.show(homeFragment);
                }

                // Reset all tabs to gray first so that only the chosen tab ends up highlighted.
                restSelect();
                ivHome.setImageResource(R.mipmap.home_s);
                tvHome.setTextColor(getResources().getColor(R.color.home_blue));
                break;
            case 2:
                if (preschoolFragment == null) {
                    preschoolFragment = new PreschoolFragment();
                    ft.add(R.id.fl_fragment, preschoolFragment);
                } else {
                    if (preschoolFragment.isVisible()) {
                        return;
                    }
                    ft.show(preschoolFragment);
                }
                restSelect();
                ivPreschool.setImageResource(R.mipmap.preschool_s);
                tvPreschool.setTextColor(getResources().getColor(R.color.home_blue));
                break;
            case 3:
                if (studyFragment == null) {
                    studyFragment = new StudyFragment();
                    ft.add(R.id.fl_fragment, studyFragment);
                } else {
                    if (studyFragment.isVisible()) {
                        return;
                    }
                    ft.show(studyFragment);
                }
                restSelect();
                ivStudy.setImageResource(R.mipmap.study_s);
                tvStudy.setTextColor(getResources().getColor(R.color.home_blue));
                break;
            case 4:
                if (chatFragment == null) {
                    chatFragment = new ChatFragment();
                    ft.add(R.id.fl_fragment, chatFragment);
                } else {
                    if (chatFragment.isVisible()) {
                        return;
                    }
                    ft.show(chatFragment);
                }
                restSelect();
                ivChat.setImageResource(R.mipmap.chat_s);
                tvChat.setTextColor(getResources().getColor(R.color.home_blue));
                break;
            case 5:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    ft.add(R.id.fl_fragment, mineFragment);
                } else {
                    if (mineFragment.isVisible()) {
                        return;
                    }
                    ft.show(mineFragment);
                }
                restSelect();
                ivMine.setImageResource(R.mipmap.mine_s);
                tvMine.setTextColor(getResources().getColor(R.color.home_blue));
                break;
        }
        // Reached only when a tab was added or shown, or for an unknown index; the fade applies to
        // the hide and show changes together.
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }

    /**
     * Hides only the fragments created so far; a null field was never added, so there is nothing
     * to hide.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (preschoolFragment != null) {
            ft.hide(preschoolFragment);
        }
        if (studyFragment != null) {
            ft.hide(studyFragment);
        }
        if (chatFragment != null) {
            ft.hide(chatFragment);
        }
        if (mineFragment != null) {
            ft.hide(mineFragment);
        }
    }

    /**
     * Sets all five tabs to their unselected icon and gray text; callers then highlight the active
     * tab.
     */
    private void restSelect() {
        ivHome.setImageResource(R.mipmap.home);
        tvHome.setTextColor(getResources().getColor(R.color.home_gray));
        ivPreschool.setImageResource(R.mipmap.preschool);
        tvPreschool.setTextColor(getResources().getColor(R.color.home_gray));
        ivStudy.setImageResource(R.mipmap.study);
        tvStudy.setTextColor(getResources().getColor(R.color.home_gray));
        ivChat.setImageResource(R.mipmap.chat);
        tvChat.setTextColor(getResources().getColor(R.color.home_gray));
        ivMine.setImageResource(R.mipmap.mine);
        tvMine.setTextColor(getResources().getColor(R.color.home_gray));
    }

    /**
     * Reads the installed version code, then requests updateVersion.do with empty parameters and
     * compares the reply against it.
     */
    private void getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure versionCode keeps 0, so any positive version in the reply starts a
            // download.
            e.printStackTrace();
        }

        LinkedHashMap map = new LinkedHashMap<>();
        new OkHttpUtils(map, "updateVersion.do", responseInfo -> {
            Gson gson = new Gson();
            // VersionResponseType keeps the generic VersionInfo type, which a plain class literal
            // would lose to erasure.
            HttpResponse<VersionInfo> response = gson.fromJson(responseInfo, new VersionResponseType().getType());
            if (response.getCode() == 1) {
                // Downloads only for code 1 and a strictly newer version: installed 12 with a
                // reply of 13 starts DownloadUtils, while 13 against 13 does nothing.
                if (versionCode < response.getData().getVersion()) {
                    new DownloadUtils(this, response.getData().getUrl());
                }
            }

        }).get();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//确定按键响应函数
        // Two back presses within 2000 ms exit. A press at 10000 ms shows the toast and stores
        // 10000; a second press at 11500 ms gives 1500, which is not over 2000, so the activity
        // finishes. Both branches return true, consuming the back key so the default back action
        // never runs; other keys fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {//如果两次按键时间间隔大于2秒，则不退出
                ToastUtils.show("再按一次退出" + getString(R.string.app_name));
                exitTime = System.currentTimeMillis();//将系统时间赋值给exitTime
            } else {
                // Besides finishing, clears every activity tracked by ActivityUtils and unloads
                // BaseDialog's state.
                finish();
                ActivityUtils.removeAll();
                BaseDialog.unload();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Throws the given throwable unchecked: at call sites T is inferred as RuntimeException, so
     * checked exceptions pass without a throws clause. The RuntimeException return type only lets
     * callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public class ViewClickClosure extends AroundClosure {
        public ViewClickClosure(Object[] args) {
            super(args);
        }

        /**
         * Ignores its args parameter and reads the state array passed to the constructor, calling
         * handleViewClick with its three entries.
         */
        @Override
        public Object run(Object[] args) {
            MainActivity.handleViewClick((MainActivity) state[0], (View) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
