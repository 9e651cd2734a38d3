/*
 * Shows one post, passed in as the "info" extra, with its author, time, text, comment count and
 * photo grid, followed by a paged comment list loaded from getSchoolResourceFeed.do. Comments
 * build up in the shared list all, which the CommentAdapter displays; refresh empties it and
 * reloads page 1, and load-more increments page and appends the next batch. Pull-to-refresh, two
 * status-controller listeners and a RefreshList event with isBBSComment set all call refresh. An
 * iv_status tap, on a comment row or on the post header, opens a menu to delete the item if the
 * current user added it and to report it otherwise. Deleting the post posts a RefreshList with BBS
 * set and closes the screen.
 */
package net.nordazo.kindergarten.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.bumptech.glide.Glide;
import com.fengchen.uistatus.UiStatusController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialog.v3.BottomMenu;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.adapter.CommentAdapter;
import net.nordazo.kindergarten.adapter.PhotoAdapter;
import net.nordazo.kindergarten.model.BBSInfo;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.RefreshList;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.DateUtils;
import net.nordazo.kindergarten.utils.GlideEngine;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.widget.CircleImageView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BBSActivity extends BaseActivity {
    /**
     * Static description of onViewClicked's execution, built once in the static block and reused
     * to make a JoinPoint for every click.
     */
    private static JoinPoint.StaticPart viewClickedPart = null;

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;
    /**
     * Drives the status shown over rvComment; it is bound in initUI, then getInfo and
     * deleteComment switch it between numbered statuses.
     */
    private UiStatusController uiStatusController;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * The post being shown, read from the intent in initEvent; getInfo, both showTips overloads
     * and deleteBBS all dereference it.
     */
    private BBSInfo info;
    /**
     * One-based page number of the latest comment request. refresh resets it to 1, and load-more
     * adds one before calling getInfo.
     */
    private int page = 1;
    private CommentAdapter adapter;
    /**
     * Backing list shared with CommentAdapter, so it is cleared and appended in place and never
     * replaced.
     */
    private ArrayList<BBSInfo> all = new ArrayList<>();

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BBSActivity.java", BBSActivity.class);
        viewClickedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "net.nordazo.kindergarten.activity.BBSActivity",
                        "android.view.View", "view", "", "void"), 141);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_bbs;
    }

    @Override
    public void initUI() {
        // Registers for RefreshList events; onDestroy unregisters to match this call.
        EventBus.getDefault().register(this);
        uiStatusController = UiStatusController.get();
        uiStatusController.bind(rvComment);
        // finishRefresh runs right after the request starts, so the refresh indicator stops before
        // the response arrives.
        srRefresh.setOnRefreshListener(refreshLayout -> {
            refresh();
            srRefresh.finishRefresh();
        });
        srRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Advances the page before the request: with page 2 loaded, the next request asks for
            // page 3.
            page++;
            getInfo();
            srRefresh.finishLoadMore();
        });
    }

    @Override
    public void initEvent() {
        info = (BBSInfo) getIntent().getSerializableExtra("info");
        uiStatusController.changeUiStatus(6);
        // setAdapter must run before refresh, because refresh calls adapter.notifyDataSetChanged.
        setAdapter();
        refresh();
        // The listeners for statuses 4 and 2 both switch the controller to status 1 and reload
        // from page 1.
        uiStatusController.setListener(4, (source, controller, view) -> {
            controller.changeUiStatus(1);
            refresh();
        });
        uiStatusController.setListener(2, (source, controller, view) -> {
            controller.changeUiStatus(1);
            refresh();
        });
        if (info != null) {
            tvName.setText(info.getAddUser());
            tvTime.setText(DateUtils.getDay(info.getAddTime()));
            tvContent.setText(info.getInfo());
            tvComment.setText("评论(" + info.getPlNum() + ")");
            // Glide shows the default header image while the face image loads and if loading
            // fails.
            Glide.with(this).load(info.getFace()).error(R.mipmap.default_header).placeholder(R.mipmap.default_header).into(ivHeader);
            rvList.setLayoutManager(new GridLayoutManager(this, 3));
            PhotoAdapter photoAdapter = new PhotoAdapter(R.layout.adapter_photo, info.getPath());
            rvList.setAdapter(photoAdapter);
            // Tapping a photo opens a portrait image browser over the whole path list, starting at
            // the tapped index.
            photoAdapter.setOnItemClickListener((adapter, view1, position) -> {
                MNImageBrowser.with(this)
                        //当前位置
                        .setCurrentPosition(position)
                        //图片加载引擎
                        .setImageEngine(new GlideEngine())
                        //图片地址集合
                        .setImageList(info.getPath())
                        //屏幕方向
                        .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                        //显示
                        .show(view1);
            });
        }

    }

    @Override
    public void initData() {
        activityTitle.setText("详情");
        tvRight.setText("评论");
    }

    /**
     * tv_right opens ReleaseCommentActivity with this post's resId. The iv_status id here belongs
     * to the post header, so it opens the post menu rather than a comment menu.
     */
    static final void onViewClickedBody(BBSActivity activity, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.activity_back:
                activity.finish();
                break;
            case R.id.iv_status:
                activity.showTips();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(activity, ReleaseCommentActivity.class);
                intent.putExtra("resId", activity.info.getResId());
                activity.startActivity(intent);
                break;
        }
    }

    // The click is routed through SingleClickAspect before onViewClickedBody runs
    @OnClick({R.id.activity_back, R.id.iv_status, R.id.tv_right})
    public void onViewClicked(View view) {
        // Packs this activity, the view and a new JoinPoint into the closure's state. The aspect
        // decides whether run, and with it onViewClickedBody, executes, and anything thrown leaves
        // unchanged through rethrow.
        try {
            JoinPoint point = Factory.makeJP(viewClickedPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, point};
            aspect.aroundJoinPoint(new BBSViewClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshList refresh) {
        if (refresh.isBBSComment()) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clears the list and notifies before requesting, so the old comments vanish at once; page
     * returns to 1 so that the reply fills an empty list instead of appending.
     */
    private void refresh() {
        if (all != null) {
            all.clear();
        }
        adapter.notifyDataSetChanged();
        page = 1;
        getInfo();
    }

    private void setAdapter() {
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentAdapter(R.layout.adapter_comment, all);
        rvComment.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.iv_status);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            showTips(position);
        });
    }

    private void getInfo() {
        // Sends the stored credentials, the post's resId, the current page and Common.pageSize as
        // request parameters.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        params.put("resId", String.valueOf(info.getResId()));
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(Common.pageSize));
        OkHttpUtils http = new OkHttpUtils(params, "getSchoolResourceFeed.do", result -> {
            Gson gson = new Gson();
            HttpResponse<ArrayList<BBSInfo>> response = gson.fromJson(result, new TypeToken<HttpResponse<ArrayList<BBSInfo>>>() {
            }.getType());
            if(response.getCode() == 1) {
                // Null data, or an empty first page, switches to status 4 and leaves the list
                // empty; an empty later page falls through and appends nothing.
                if (response.getData() == null || (page == 1 && response.getData().size() == 0)) {
                    uiStatusController.changeUiStatus(4);
                    return;
                }
                // Load-more stays on only while the rows fetched so far are short of the total
                // count. With pageSize 10 and count 25, page 2 gives 20 < 25 and it stays on; page
                // 3 gives 30 >= 25 and it turns off.
                if (page * Common.pageSize >= response.getCount()) {
                    srRefresh.setEnableLoadMore(false);
                } else {
                    srRefresh.setEnableLoadMore(true);
                }
                all.addAll(response.getData());
                adapter.notifyDataSetChanged();
                uiStatusController.changeUiStatus(6);
            } else {
                // Any code other than 1 switches to status 4 and shows the server's message.
                uiStatusController.changeUiStatus(4);
                ToastUtils.show(response.getMsg());
            }
        });
        http.get();
    }

    /**
     * Menu for one comment: its author sees a single delete entry, and anyone else a single report
     * entry that sends the comment's feedId as dataId with the name schoolResourceFeed.
     */
    private void showTips(int position) {
        if (all.get(position).getAddUserId() == Common.u_id) {
            BottomMenu.show(BBSActivity.this, new String[]{"删除"}, (text, index) -> {
                deleteComment(position);
            });
        } else {
            BottomMenu.show(BBSActivity.this, new String[]{"举报"}, (text, index) -> {
                Intent intent = new Intent(this, ReportActivity.class);
                intent.putExtra("name", "schoolResourceFeed");
                intent.putExtra("dataId", all.get(position).getFeedId());
                startActivity(intent);
            });
        }
    }

    /**
     * The same menu for the post itself, keyed on the post's author; reporting sends the post's
     * resId with the name schoolResource.
     */
    private void showTips() {
        if (info.getAddUserId() == Common.u_id) {
            BottomMenu.show(BBSActivity.this, new String[]{"删除"}, (text, index) -> {
                deleteBBS();
            });
        } else {
            BottomMenu.show(BBSActivity.this, new String[]{"举报"}, (text, index) -> {
                Intent intent = new Intent(this, ReportActivity.class);
                intent.putExtra("name", "schoolResource");
                intent.putExtra("dataId", info.getResId());
                startActivity(intent);
            });
        }
    }

    /**
     * Deletes the comment at position on the server. On code 1 it removes that row locally and
     * switches to status 4 if no rows remain; the server's message is shown whatever the code.
     */
    private void deleteComment(int position) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        params.put("feedId", String.valueOf(all.get(position).getFeedId()));
        OkHttpUtils http = new OkHttpUtils(params, "deleteSchoolResourceFeed.do", result -> {
            Gson gson = new Gson();
            HttpResponse<ArrayList<String>> response = gson.fromJson(result, new TypeToken<HttpResponse<ArrayList<String>>>() {
            }.getType());
            if (response.getCode() == 1) {
                adapter.removeAt(position);
                if (adapter.getData().size() == 0) {
                    uiStatusController.changeUiStatus(4);
                }
            }
            ToastUtils.show(response.getMsg());
        });
        http.get();
    }

    private void deleteBBS() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        params.put("resId", String.valueOf(info.getResId()));
        OkHttpUtils http = new OkHttpUtils(params, "deleteSchoolResource.do", result -> {
            Gson gson = new Gson();
            HttpResponse<ArrayList<String>> response = gson.fromJson(result, new TypeToken<HttpResponse<ArrayList<String>>>() {
            }.getType());
            if (response.getCode() == 1) {
                // Notifies subscribers that the post list changed, then closes this screen.
                RefreshList refreshList = new RefreshList();
                refreshList.setBBS(true);
                EventBus.getDefault().post(refreshList);
                finish();
            }
            ToastUtils.show(response.getMsg());
        });
        http.get();
    }

    /**
     * Throws the given Throwable unchanged, letting checked exceptions leave onViewClicked
     * undeclared; the return type only allows callers to write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
