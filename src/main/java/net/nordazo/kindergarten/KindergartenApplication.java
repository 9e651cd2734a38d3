/*
 * Sets up process-wide libraries and UI defaults once per process. The static block installs the
 * default refresh header and footer factories at class load. onCreate then publishes the instance
 * for getApp and initializes dialogs, toasts, MMKV storage, streaming, click throttling and the
 * shared status-page layouts.
 */
package net.nordazo.kindergarten;

import android.app.Application;

import cn.leo.click.SingleClickManager;

import com.fengchen.uistatus.UiStatusManager;
import com.fengchen.uistatus.UiStatusNetworkStatusProvider;
import com.hjq.toast.ToastUtils;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.mmkv.MMKV;

import net.nordazo.kindergarten.utils.DialogUtils;
import net.nordazo.kindergarten.utils.NetUtils;

public class KindergartenApplication extends Application {
    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(
                    android.R.color.transparent);//全局设置主题颜色

            //指定为经典Header
            return new ClassicsHeader(context);
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //指定为经典Footer
            return new ClassicsFooter(context);
        });
    }
    public static KindergartenApplication sInstance;

    public static KindergartenApplication getApp() {
        return sInstance;
    }

    @Override
    public void onCreate() {

        // Assigned before super.onCreate so getApp returns this instance to anything that runs
        // during the rest of startup.
        sInstance = this;
        super.onCreate();
        DialogUtils.init();
        ToastUtils.init(this);
        MMKV.initialize(this);
        StreamingEnv.init(this);

        SingleClickManager.setClickInterval(0);

        UiStatusManager instance = UiStatusManager.getInstance();
        // Status layouts are registered under integer keys. The empty and network-error pages use
        // tv_refresh as their retry view, with no listener.
        instance.addUiStatusConfig(4, R.layout.ui_status_empty
                , R.id.tv_refresh,null);
        instance.addUiStatusConfig(1, R.layout.ui_status_loading);
        instance.addUiStatusConfig(2, R.layout.ui_status_net_error
                , R.id.tv_refresh,null);

        instance.setWidgetMargin(10,0,60);
        // The status manager calls NetUtils.isConnected whenever it needs the current network
        // state.
        UiStatusNetworkStatusProvider.getInstance()
                .registerOnRequestNetworkStatusEvent(NetUtils::isConnected);
    }
}
