/*
 * The constructor registers a status receiver first, then streams the APK on a background thread
 * into a full-install session and commits it with a broadcast back to that receiver. The receiver
 * opens the confirm screen when asked and unregisters itself on a final status; a download failure
 * unregisters it instead.
 */
package net.nordazo.kindergarten.utils;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.os.Handler;
import android.os.Looper;

import com.hjq.toast.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.nordazo.kindergarten.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the update APK straight into a package installer session and commits it. The system
 * then asks the user to confirm the install.
 */
public class DownloadUtils {

    /**
     * Commit results come back on this action, delivered only to this package and to a receiver
     * registered as not exported.
     */
    private static final String ACTION_INSTALL = "net.nordazo.kindergarten.INSTALL_STATUS";

    private Context context;
    private Handler handler = new Handler(Looper.getMainLooper());
    private BroadcastReceiver receiver;

    public DownloadUtils(Context context, String apkUrl) {
        this.context = context.getApplicationContext();
        // A relative path gets the server address prefixed, e.g. "/apk/new.apk" becomes server_url
        // + "/apk/new.apk"; text starting with "http" is kept as it is.
        String url = apkUrl.startsWith("http") ? apkUrl : context.getString(R.string.server_url) + apkUrl;
        ToastUtils.show("正在下载新版本…");
        listen();
        new Thread(() -> download(url)).start();
    }

    private void download(String url) {
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                // Throwing here reaches the catch before any installer session is created.
                throw new IOException("HTTP " + response.code());
            }
            int sessionId = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            try (PackageInstaller.Session session = installer.openSession(sessionId)) {
                try (InputStream in = response.body().byteStream();
                     OutputStream out = session.openWrite("update.apk", 0, response.body().contentLength())) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    // fsync makes sure the written bytes reach storage before the session is
                    // committed.
                    session.fsync(out);
                }
                Intent intent = new Intent(ACTION_INSTALL).setPackage(context.getPackageName());
                // The session id as request code keeps one PendingIntent per session; FLAG_MUTABLE
                // lets the installer add its status extras.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, sessionId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                session.commit(pendingIntent.getIntentSender());
            }
        } catch (Exception e) {
            handler.post(() -> {
                context.unregisterReceiver(receiver);
                ToastUtils.show("下载失败，请稍后重试");
            });
        }
    }

    /**
     * Opens the system's install confirmation when the installer asks for it.
     */
    private void listen() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
                // Waiting for the user is not a final status, so the receiver stays registered for
                // the later result.
                if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                    Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                    if (confirm != null) {
                        // NEW_TASK is required because the start uses the application context, not
                        // an activity.
                        context.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    return;
                }
                context.unregisterReceiver(this);
                if (status != PackageInstaller.STATUS_SUCCESS) {
                    ToastUtils.show("安装失败");
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ACTION_INSTALL), Context.RECEIVER_NOT_EXPORTED);
    }
}
