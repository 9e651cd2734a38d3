/*
 * Shows a chat thread with either one user or a class group, chosen by the dataType extra, and
 * lets the user send text and report a message. Each fetched batch is reversed, and its first
 * item's chat id becomes currentId, the cursor for the next pull-down. A pull-down increments page
 * and puts the new batch in front of the shown messages. A successful send resets page and the
 * cursor and reloads. The list, page, currentId and scrollPosition are shared by the network
 * callbacks, the refresh handler and the adapter observer, which picks its scroll target from
 * page.
 */
package net.nordazo.kindergarten.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialog.v3.BottomMenu;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.adapter.ChatAdapter;
import net.nordazo.kindergarten.model.ChatInfo;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.KeyboardUtils;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class ChatActivity extends BaseActivity {

    // Join point of onViewClicked, passed to SingleClickAspect on every click
    private static JoinPoint.StaticPart viewClickedPart;

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_fresh)
    SmartRefreshLayout srFresh;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.ll_send)
    LinearLayout llSend;

    /**
     * The id of the chat partner, or of the class when isGroup is true, sent as mbUser or as
     * classId. It is 0 if the extra is missing.
     */
    private int mbUser;
    /**
     * The last visible item position, recorded when scrolling turns idle or starts dragging. The
     * adapter observer uses it after a history page is loaded.
     */
    private int scrollPosition;
    /**
     * 0 means the next load replaces the list and scrolls to the end; any other value means the
     * loaded batch is put in front. Only the refresh handler increments it, and only a successful
     * send resets it.
     */
    private int page;
    /**
     * The adapter's backing list. It is changed in place and never replaced, because the adapter
     * was built on this instance.
     */
    private ArrayList<ChatInfo> list = new ArrayList<>();
    private ChatAdapter adapter;

    private boolean isGroup;

    /**
     * The cursor sent as currentId. 0 means no cursor is sent at all.
     */
    private int currentId;

    static {
        // Built once when the class loads, so every click reuses the same static part.
        Factory factory = new Factory("ChatActivity.java", ChatActivity.class);
        viewClickedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "net.nordazo.kindergarten.activity.ChatActivity",
                        "android.view.View", "view", "", "void"), 143);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_chat;
    }

    @Override
    public void initUI() {
        Intent intent = getIntent();
        mbUser = intent.getIntExtra("mbUser", 0);
        int dataType = intent.getIntExtra("dataType", 0);
        // Only dataType 1 selects group mode. Any other value, including a missing extra, means a
        // one-to-one chat.
        if(dataType == 1) {
            isGroup = true;
        }
        MaterialHeader header = new MaterialHeader(this);
        srFresh.setRefreshHeader(header);

        srFresh.setEnableLoadMore(false);
        // page is incremented before the fetch, so the callback puts the batch in front instead of
        // replacing the list. finishRefresh is called right after the fetch call, not from its
        // callback. If the server returns nothing, the list stays the same but page stays
        // incremented.
        srFresh.setOnRefreshListener(refreshLayout -> {
            page++;
            if(isGroup){
                getGroup();
            }else {
                getPerson();
            }
            srFresh.finishRefresh();
        });

        // Whenever the send bar is laid out again, this jumps to the last message.
        llSend.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            rvList.scrollToPosition(adapter.getItemCount() - 1);
        });

        rvList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change of scroll state hides the keyboard.
                KeyboardUtils.hideKeyboard(etContent);
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    RecyclerView.LayoutManager layoutManager = rvList.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                        scrollPosition = manager.findLastVisibleItemPosition();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void initEvent() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatAdapter(list);
        rvList.setAdapter(adapter);

        // Every notifyDataSetChanged lands here. After a page-0 load it scrolls to the last item.
        // After a history load it scrolls to scrollPosition plus the merged list size minus one.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (page == 0) {
                    rvList.scrollToPosition(adapter.getItemCount() - 1);
                } else {
                    rvList.scrollToPosition(scrollPosition + list.size() - 1);
                }
            }
        });

        // Tapping a message's content view opens the report menu for that position.
        adapter.addChildClickViewIds(R.id.tv_content);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            showTips(position);
        });
    }

    @Override
    public void initData() {
        activityTitle.setText("聊天");
        // First load: page and currentId are both 0, so the result replaces the list and the
        // observer scrolls to the end.
        if(isGroup) {
            getGroup();
        } else {
            getPerson();
        }
    }

    /**
     * Dispatches by view id. Back finishes the activity. Send trims the input, returns if it is
     * blank, and posts it through the group or the user path.
     */
    static final void handleViewClicked(ChatActivity activity, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.activity_back:
                activity.finish();
                break;
            case R.id.iv_send:
                if(activity.etContent.getText().toString().trim().isEmpty()) {
                    return;
                }
                if(activity.isGroup) {
                    activity.sendGroup(activity.etContent.getText().toString().trim());
                } else {
                    activity.sendPerson(activity.etContent.getText().toString().trim());
                }
                break;
        }
    }

    // The click goes through SingleClickAspect, which decides whether handleViewClicked runs
    @OnClick({R.id.activity_back, R.id.iv_send})
    public void onViewClicked(View view) {
        // Packs the activity, the view and a join point into a closure that the aspect's around
        // advice may run. Anything thrown along the way is rethrown unchanged through sneakyThrow.
        try {
            JoinPoint point = Factory.makeJP(viewClickedPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, point};
            aspect.aroundJoinPoint(new ViewClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Posts to the class chat with mbUser as classId. On code 1 it zeroes currentId and page, so
     * getGroup replaces the list with a fresh load, and then it clears the input. Any other code
     * shows the server message and keeps the typed text.
     */
    private void sendGroup(String message) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        params.put("classId", String.valueOf(mbUser));
        params.put("message", message);
        // When the saved role id is 5, the student id is sent as well.
        if (SaveData.info.getRoleId() == 5) {
            params.put("stuId", String.valueOf(SaveData.info.getStuId()));
        }

        new OkHttpUtils(params, "insertClassChat.do", data -> {
            HttpResponse<String> response = new Gson().fromJson(data, new TypeToken<HttpResponse<String>>() {
            }.getType());
            if (response.getCode() == 1) {
                currentId = 0;
                page = 0;
                getGroup();
                etContent.setText("");
            } else {
                ToastUtils.show(response.getMsg());
            }
        }).get();
    }

    /**
     * Same flow as sendGroup but for one user: mbUser is sent under its own name, and success
     * reloads through getPerson.
     */
    private void sendPerson(String message) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        params.put("mbUser", String.valueOf(mbUser));
        params.put("message", message);
        if (SaveData.info.getRoleId() == 5) {
            params.put("stuId", String.valueOf(SaveData.info.getStuId()));
        }

        new OkHttpUtils(params, "insertUserChat.do", data -> {
            HttpResponse<String> response = new Gson().fromJson(data, new TypeToken<HttpResponse<String>>() {
            }.getType());
            if (response.getCode() == 1) {
                currentId = 0;
                page = 0;
                getPerson();
                etContent.setText("");
            } else {
                ToastUtils.show(response.getMsg());
            }
        }).get();
    }

    /**
     * Fetches class chat messages and adds the cursor only when currentId is nonzero.
     */
    private void getGroup() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        params.put("classId", String.valueOf(mbUser));
        if (currentId != 0) {
            params.put("currentId", String.valueOf(currentId));
        }
        new OkHttpUtils(params, "getClassChatList.do", data -> {
            HttpResponse<ArrayList<ChatInfo>> response = new Gson().fromJson(data, new TypeToken<HttpResponse<ArrayList<ChatInfo>>>() {
            }.getType());
            if (response.getCode() == 1) {
                ArrayList<ChatInfo> datas = response.getData();
                // An empty or missing result leaves the list and currentId untouched.
                if (datas == null || datas.size() == 0) {
                    return;
                }
                // After reversing, the first item's id becomes the cursor for the next pull-down.
                Collections.reverse(datas);
                currentId = datas.get(0).getChatId();
                // On a history page the shown messages go after the new batch. For example, 10 new
                // and 20 shown give 30 items with the new 10 on top. On page 0 the batch alone
                // replaces the list.
                if (page != 0) {
                    datas.addAll(list);
                }
                list.clear();
                list.addAll(datas);
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(response.getMsg());
            }
        }).get();
    }

    /**
     * Mirror of getGroup for a one-to-one chat, sending mbUser instead of classId. The cursor,
     * reversal and merge rules are the same.
     */
    private void getPerson() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        params.put("mbUser", String.valueOf(mbUser));
        if (currentId != 0) {
            params.put("currentId", String.valueOf(currentId));
        }
        new OkHttpUtils(params, "getUserChatList.do", data -> {
            HttpResponse<ArrayList<ChatInfo>> response = new Gson().fromJson(data, new TypeToken<HttpResponse<ArrayList<ChatInfo>>>() {
            }.getType());
            if (response.getCode() == 1) {
                ArrayList<ChatInfo> datas = response.getData();
                if (datas == null || datas.size() == 0) {
                    return;
                }
                Collections.reverse(datas);
                currentId = datas.get(0).getChatId();
                if (page != 0) {
                    datas.addAll(list);
                }
                list.clear();
                list.addAll(datas);
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(response.getMsg());
            }
        }).get();
    }

    /**
     * Shows a one-item bottom menu. Picking it opens ReportActivity with the tapped message's chat
     * id under the name userChat, in group mode as well as one-to-one mode.
     */
    private void showTips(int position) {
        BottomMenu.show(this, new String[]{"举报"}, (text, index) -> {
            Intent intent = new Intent(ChatActivity.this, ReportActivity.class);
            intent.putExtra("name", "userChat");
            intent.putExtra("dataId", list.get(position).getChatId());
            startActivity(intent);
        });
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Keeps the activity, the view and the join point in AroundClosure's state array. run reads
     * them from state, not from its args parameter, and passes them to handleViewClicked.
     */
    public class ViewClickClosure extends AroundClosure {
        public ViewClickClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            ChatActivity.handleViewClicked((ChatActivity) state[0],
                    (View) state[1],
                    (JoinPoint) state[2]);
            return null;
        }
    }
}
