/*
 * Shows one task's detail with a paged comment list beneath it. initData starts getDetail, whose
 * callback fills the header views and photo grid and, once info is set, calls refresh; refresh
 * clears the list and fetches page 1 through getInfo. Pull-to-refresh, load-more, the status-view
 * retry listeners and a task-comment RefreshList event all lead back into refresh or getInfo. The
 * shared all list backs the comment adapter, and page holds the page to request next. Header
 * clicks enter onViewClicked, which passes the switch in onViewClickedBody to SingleClickAspect
 * before it runs; owners get delete menus, other users a report screen.
 */
package net.nordazo.kindergarten.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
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
import net.nordazo.kindergarten.adapter.PhotoAdapter;
import net.nordazo.kindergarten.adapter.TaskCommentAdapter;
import net.nordazo.kindergarten.model.CommentInfo;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.RefreshList;
import net.nordazo.kindergarten.model.TaskInfo;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.DateUtils;
import net.nordazo.kindergarten.utils.GlideEngine;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;
import net.nordazo.kindergarten.widget.CircleImageView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeWorkActivity extends BaseActivity {

    /**
     * Static description of the onViewClicked execution, built once in the static initializer and
     * reused to create a JoinPoint for each click.
     */
    private static JoinPoint.StaticPart onViewClickedPart;

    static {
        // Runs when the class loads, before any click, so onViewClicked always finds
        // onViewClickedPart set.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HomeWorkActivity.java", HomeWorkActivity.class);
        // The signature strings describe onViewClicked(View view) returning void on this class.
        onViewClickedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "net.nordazo.kindergarten.activity.HomeWorkActivity",
                        "android.view.View", "view", "", "void"), 131);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_home_work;
    }

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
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
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_read)
    TextView tvRead;
    @BindView(R.id.ll_num)
    LinearLayout llNum;
    @BindView(R.id.tv_list)
    TextView tvList;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;

    /**
     * Status overlay bound to rvComment; getInfo switches it to status 4 on an empty or failed
     * load and to 6 after rows arrive.
     */
    private UiStatusController uiStatusController;
    /**
     * Task detail set by getDetail's callback and null until then; getInfo, the no-argument
     * showTips, deleteTask and the header click cases all dereference it.
     */
    private TaskInfo info;
    /**
     * Task id from the intent extra "id" (default 0), sent to getTaskDetail.do.
     */
    private int id;
    /**
     * From the extra "taskType" (default 1); forwarded to StatisticsActivity, and it picks which
     * RefreshList flag deleteTask posts.
     */
    private int taskType;

    /**
     * One-based page number for the next comment request; refresh resets it to 1, and load-more
     * increments it before calling getInfo.
     */
    private int page = 1;
    private TaskCommentAdapter adapter;
    /**
     * Handed to TaskCommentAdapter by reference, so clearing or appending here, then calling
     * notifyDataSetChanged, changes what the list shows; row positions index into it.
     */
    private ArrayList<CommentInfo> all = new ArrayList<>();

    @Override
    public void initUI() {
        // Registered here and unregistered in onDestroy, so onEventMainThread gets RefreshList
        // posts while the screen exists.
        EventBus.getDefault().register(this);
        uiStatusController = UiStatusController.get();
        // Binding to rvComment means status changes replace only the comment list area.
        uiStatusController.bind(rvComment);

        srRefresh.setOnRefreshListener(refreshLayout -> {
            refresh();
            // Ends the refresh animation right away, without waiting for the getInfo callback.
            srRefresh.finishRefresh();
        });
        srRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Advancing page first makes getInfo fetch the next page; after page 1, load-more asks
            // for page 2 and its rows are appended to all.
            page++;
            getInfo();
            srRefresh.finishLoadMore();
        });
    }

    @Override
    public void initEvent() {
        taskType = getIntent().getIntExtra("taskType", 1);
        id = getIntent().getIntExtra("id", 0);

        // Starts in status 6, the same status getInfo sets after loading a page.
        uiStatusController.changeUiStatus(6);
        setAdapter();
        // The retry handlers for statuses 4 and 2 both switch to status 1 and reload from page 1.
        uiStatusController.setListener(4, (target, controller, trigger) -> {
            controller.changeUiStatus(1);

            refresh();
        });
        uiStatusController.setListener(2, (target, controller, trigger) -> {
            controller.changeUiStatus(1);

            refresh();
        });
    }

    @Override
    public void initData() {
        activityTitle.setText("详情");
        // Comments are not requested here; getDetail's callback starts them once info holds the
        // task and feed ids.
        getDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshList refreshList) {
        // Only events flagged as task comments trigger a reload.
        if (refreshList.isTaskComment()) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void refresh() {
        if (all != null) {
            all.clear();
        }
        // Notifying before the new request clears the visible rows at once, so an empty or failed
        // reply does not leave old comments on screen.
        adapter.notifyDataSetChanged();

        page = 1;
        getInfo();
    }

    private void setAdapter() {
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this same all instance, which is why refresh and getInfo change the
        // list in place instead of replacing it.
        adapter = new TaskCommentAdapter(R.layout.adapter_comment, all);
        rvComment.setAdapter(adapter);

        // Only iv_status inside each row reports child clicks; its position picks the comment in
        // all for showTips(int).
        adapter.addChildClickViewIds(R.id.iv_status);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> showTips(position));
    }

    private void getInfo() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        // Both ids come from info, so this needs getDetail to have succeeded first.
        map.put("taskId", String.valueOf(info.getTaskId()));
        map.put("feedId", String.valueOf(info.getFeedId()));
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(Common.pageSize));

        OkHttpUtils okHttpUtils = new OkHttpUtils(map, "getTaskFeedList.do", result -> {
            Gson gson = new Gson();
            java.lang.reflect.Type jsonType = new TypeToken<HttpResponse<ArrayList<CommentInfo>>>() {
            }.getType();
            HttpResponse<ArrayList<CommentInfo>> httpResponse = gson.fromJson(result, jsonType);

            // Code 1 counts as success; any other code shows status 4 and toasts the server
            // message.
            if (httpResponse.getCode() == 1) {
                // Null data switches to status 4 on any page.
                if (httpResponse.getData() == null) {
                    uiStatusController.changeUiStatus(4);
                    return;
                }

                // An empty first page means no comments; an empty later page falls through,
                // appends nothing and still updates the load-more flag.
                if (page == 1 && httpResponse.getData().size() == 0) {
                    uiStatusController.changeUiStatus(4);
                    return;
                }
                // Load-more stays on only while the rows requested so far fall short of the total;
                // with page size 10 and count 25, page 2 gives 20 < 25 so it stays on, and page 3
                // gives 30 >= 25 so it turns off.
                if (page * Common.pageSize >= httpResponse.getCount()) {
                    srRefresh.setEnableLoadMore(false);
                } else {
                    srRefresh.setEnableLoadMore(true);
                }

                all.addAll(httpResponse.getData());
                adapter.notifyDataSetChanged();

                uiStatusController.changeUiStatus(6);
                // The heading shows the server's total count, not how many rows are loaded.
                tvList.setText("评论(" + httpResponse.getCount() + ")");
            } else {
                uiStatusController.changeUiStatus(4);
                ToastUtils.show(httpResponse.getMsg());
            }
        });
        okHttpUtils.get();
    }

    private void showTips(int position) {
        // The comment's author gets a delete option; anyone else gets a report option that opens
        // ReportActivity with the comment's feed id under the name "taskFeed".
        if (all.get(position).getUserId() == Common.u_id) {
            BottomMenu.show(this, new String[]{"删除"}, (text, index) -> {
                deleteComment(position);
            });
        } else {
            BottomMenu.show(this, new String[]{"举报"}, (text, index) -> {
                Intent intent = new Intent(this, ReportActivity.class);
                intent.putExtra("name", "taskFeed");
                intent.putExtra("dataId", all.get(position).getFeedId());
                startActivity(intent);
            });
        }
    }

    @OnClick({R.id.activity_back, R.id.iv_status, R.id.tv_right, R.id.iv_header, R.id.tv_comment, R.id.tv_read})
    public void onViewClicked(View view) {
        // The click body runs through SingleClickAspect
        try {
            // Builds the runtime JoinPoint for this click from the static part, with the activity
            // passed as both this and target.
            JoinPoint joinPoint = Factory.makeJP(onViewClickedPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // ViewClickClosure.run reads the activity, view and join point back by index, so this
            // order must match it.
            Object[] state = {this, view, joinPoint};
            // SingleClickAspect decides whether the closure runs; the switch body is reached only
            // through ViewClickClosure.run.
            aspect.aroundJoinPoint(new ViewClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            // Anything thrown by the advice, checked or not, propagates unchanged through rethrow.
            throw rethrow(undeclared);
        }
    }

    /**
     * Static so the closure can call it with the activity passed in; the header, comment, read and
     * status cases read activity.info, so they rely on the detail having loaded.
     */
    static void onViewClickedBody(HomeWorkActivity activity, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.activity_back:
                activity.finish();
                break;
            case R.id.iv_header:
                MNImageBrowser.with(activity)
                        .setCurrentPosition(0)
                        .setImageEngine(new GlideEngine())
                        .setImageUrl(activity.info.getFace())
                        .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                        .show(view);
                break;
            case R.id.tv_right: {
                Intent intent = new Intent(activity, ReleaseCommentActivity.class);
                // ReleaseCommentActivity gets the task flag and, under "taskId", the feed id
                // rather than the task id.
                intent.putExtra("task", true);
                intent.putExtra("taskId", activity.info.getFeedId());
                activity.startActivity(intent);
                break;
            }
            case R.id.tv_comment: {
                Intent intent = new Intent(activity, StatisticsActivity.class);
                // Both counter cases open StatisticsActivity with the same task id and type; only
                // table differs, 2 from tvComment and 1 from tvRead.
                intent.putExtra("table", 2);
                intent.putExtra("taskId", activity.info.getTaskId());
                intent.putExtra("taskType", activity.taskType);
                activity.startActivity(intent);
                break;
            }
            case R.id.tv_read: {
                Intent intent = new Intent(activity, StatisticsActivity.class);
                intent.putExtra("table", 1);
                intent.putExtra("taskId", activity.info.getTaskId());
                intent.putExtra("taskType", activity.taskType);
                activity.startActivity(intent);
                break;
            }
            case R.id.iv_status:
                // The no-argument showTips acts on the task itself, not on a comment.
                activity.showTips();
                break;
            default:
                break;
        }
    }

    private void showTips() {
        // Same ownership split as for comments: the task's author may delete it, others report it
        // as "task" with the task id.
        if (info.getUserId() == Common.u_id) {
            BottomMenu.show(this, new String[]{"删除"}, (text, index) -> {
                deleteTask();
            });
        } else {
            BottomMenu.show(this, new String[]{"举报"}, (text, index) -> {
                Intent intent = new Intent(this, ReportActivity.class);
                intent.putExtra("name", "task");
                intent.putExtra("dataId", info.getTaskId());
                startActivity(intent);
            });
        }
    }

    private void getDetail() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        map.put("id", String.valueOf(id));

        OkHttpUtils okHttpUtils = new OkHttpUtils(map, "getTaskDetail.do", result -> {
            Gson gson = new Gson();
            java.lang.reflect.Type jsonType = new TypeToken<HttpResponse<TaskInfo>>() {
            }.getType();
            HttpResponse<TaskInfo> httpResponse = gson.fromJson(result, jsonType);

            if (httpResponse.getCode() == 1) {
                // info is replaced even when data is null; then the views stay as they were and no
                // comment load starts.
                info = httpResponse.getData();
                if (info != null) {
                    tvTitle.setText(info.getTitle());
                    // The user type is appended in parentheses only when present; user name A with
                    // type B shows "A(B)".
                    if (info.getUserType() == null || info.getUserType().isEmpty()) {
                        tvName.setText(info.getUserName());
                    } else {
                        tvName.setText(info.getUserName() + "(" + info.getUserType() + ")");
                    }
                    tvTime.setText(DateUtils.getDay(info.getDateTime()));
                    tvContent.setText(info.getInfo());

                    // With role id 4 from SaveData, the reply and read counters show as
                    // count/total and the right-hand button is hidden; every other role sees the
                    // button instead of the counters.
                    if (SaveData.info.getRoleId() == 4) {
                        llNum.setVisibility(View.VISIBLE);
                        tvRight.setVisibility(View.GONE);

                        tvComment.setText("回复" + info.getPlNum() + "/" + info.getTotalNum());
                        tvRead.setText("已读" + info.getYdNum() + "/" + info.getTotalNum());
                    } else {
                        llNum.setVisibility(View.GONE);
                        tvRight.setVisibility(View.VISIBLE);
                        tvRight.setText("评论");
                    }

                    Glide.with(this).load(info.getFace())
                            .error(R.mipmap.default_header)
                            .placeholder(R.mipmap.default_header)
                            .into(ivHeader);

                    // Photos show in a three-column grid; tapping one opens the browser at that
                    // position over the whole photo list.
                    rvList.setLayoutManager(new GridLayoutManager(this, 3));
                    PhotoAdapter dynamicAdapter = new PhotoAdapter(R.layout.adapter_photo, info.getPic());
                    rvList.setAdapter(dynamicAdapter);

                    dynamicAdapter.setOnItemClickListener((adapter, view, position) -> {
                        MNImageBrowser.with(this)
                                .setCurrentPosition(position)
                                .setImageEngine(new GlideEngine())
                                .setImageList(info.getPic())
                                .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                                .show(view);
                    });
                    // Comment loading starts only here, after info is set; because deleteComment
                    // reruns getDetail, a deletion also reloads comments from page 1.
                    refresh();
                }
            } else {
                ToastUtils.show(httpResponse.getMsg());
            }
        });
        okHttpUtils.get();
    }

    private void deleteComment(int position) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        // The feed id is read from all when the request is built, before the user's row changes.
        map.put("taskFeedId", String.valueOf(all.get(position).getFeedId()));
        OkHttpUtils okHttpUtils = new OkHttpUtils(map, "deleteTaskFeed.do", result -> {
            Gson gson = new Gson();
            java.lang.reflect.Type jsonType = new TypeToken<HttpResponse<ArrayList<String>>>() {
            }.getType();
            HttpResponse<ArrayList<String>> httpResponse = gson.fromJson(result, jsonType);

            if (httpResponse.getCode() == 1) {
                // The row is removed locally first, so the list updates before getDetail refetches
                // the counters and reloads the comments.
                adapter.removeAt(position);
                if (adapter.getData().size() == 0) {
                    uiStatusController.changeUiStatus(4);
                }
                getDetail();
            }
            // The server message is toasted on success and failure alike.
            ToastUtils.show(httpResponse.getMsg());
        });
        okHttpUtils.get();
    }

    private void deleteTask() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        map.put("taskId", String.valueOf(info.getTaskId()));
        OkHttpUtils okHttpUtils = new OkHttpUtils(map, "deleteTask.do", result -> {
            Gson gson = new Gson();
            java.lang.reflect.Type jsonType = new TypeToken<HttpResponse<ArrayList<String>>>() {
            }.getType();
            HttpResponse<ArrayList<String>> httpResponse = gson.fromJson(result, jsonType);

            if (httpResponse.getCode() == 1) {
                RefreshList refreshList = new RefreshList();
                // taskType 1 sets the homework flag on the posted event and any other value the
                // task flag, so subscribers to that flag can reload before this screen closes.
                if (taskType == 1) {
                    refreshList.setHomeWork(true);
                } else {
                    refreshList.setTask(true);
                }
                EventBus.getDefault().post(refreshList);
                finish();
            }
            ToastUtils.show(httpResponse.getMsg());
        });
        okHttpUtils.get();
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown as-is without a throws
        // clause; callers write throw rethrow(...) so the call reads as ending the method.
        throw (T) thrown;
    }

    /**
     * Closure handed to SingleClickAspect; run ignores its args and uses the state array from the
     * constructor, ordered activity, view, join point.
     */
    public class ViewClickClosure extends AroundClosure {
        public ViewClickClosure(Object[] args) { super(args); }

        @Override
        public Object run(Object[] args) {
            HomeWorkActivity.onViewClickedBody((HomeWorkActivity) state[0],(View) state[1],(JoinPoint) state[2]);return null;
        }
    }
}
