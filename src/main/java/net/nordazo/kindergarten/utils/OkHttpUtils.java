package net.nordazo.kindergarten.utils;

import android.os.Handler;
import android.os.Looper;

import com.hjq.toast.ToastUtils;
import com.kongzue.dialog.v3.WaitDialog;

import java.io.IOException;
import java.util.Map;

import net.nordazo.kindergarten.KindergartenApplication;
import net.nordazo.kindergarten.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request to the app server. The reply body is handed to the callback on the main thread;
 * on a network or HTTP error the callback is not called: the error is toasted and the wait dialog
 * closed instead.
 */
public class OkHttpUtils {

    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Map<String, String> params;
    private String url;
    private ICallBack callBack;

    public OkHttpUtils(Map<String, String> params, String url, ICallBack callBack) {
        this.params = params;
        this.url = KindergartenApplication.getApp().getString(R.string.server_url) + url;
        this.callBack = callBack;
    }

    /**
     * The parameters go into the query string, in insertion order. Null values are left out. A request
     * that carries the password is sent as post() instead, so that no URL holds the password.
     */
    public void get() {
        if (params.get("password") != null) {
            post();
            return;
        }
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        send(new Request.Builder().url(builder.build()).build());
    }

    /**
     * The parameters go into a form body, in insertion order. Null values are left out.
     */
    public void post() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        send(new Request.Builder().url(url).post(builder.build()).build());
    }

    private void send(Request request) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    fail();
                    return;
                }
                String body = response.body().string();
                handler.post(() -> callBack.requestSuccess(body));
            }
        });
    }

    private void fail() {
        handler.post(() -> {
            ToastUtils.show("网络请求失败，请稍后重试");
            WaitDialog.dismiss();
        });
    }

    public interface ICallBack {
        void requestSuccess(String result);
    }
}
