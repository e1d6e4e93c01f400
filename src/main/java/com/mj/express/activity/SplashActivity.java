/*
 * Startup screen that initialises PayConnect, reads the device id and then moves on to
 * MainActivity. With a network, InitThread syncs app settings and, for a non-empty device id, the
 * ad-removal record. It then messages NavigationHandler to open MainActivity. Without a network, a
 * toast is shown and StartMainRunnable opens MainActivity after eight seconds. Either path
 * finishes the splash so back does not return to it.
 */
package com.mj.express.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mj.express.R;
import com.mj.express.util.NetworkUtil;
import com.mj.express.service.AppsettingService;
import com.mj.express.service.RemoveadService;
import com.wanpu.pay.PayConnect;

/**
 * 启动屏幕
 *
 */
public class SplashActivity extends Activity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    private AppsettingService appsettingService = new AppsettingService();
    private RemoveadService removeadService = new RemoveadService();
    /**
     * Created with the activity on the main thread, so its messages and posted runnables run on
     * the UI thread.
     */
    private NavigationHandler navigationHandler = new NavigationHandler();

    private Intent intent;
    /**
     * Message code that InitThread sends once syncing is done.
     */
    private static final int INIT = 0x1;
    private String deviceId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        PayConnect.getInstance("YOUR_PAY_APP_ID", "WAPS", this);
        deviceId = PayConnect.getInstance(this).getDeviceId(this);
        if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            new InitThread().start();
        } else {
            navigationHandler.postDelayed(new StartMainRunnable(this), 8000);
            Toast.makeText(getApplicationContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 页面跳转处理器
     *
     */
    public final class NavigationHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            // INIT and any other code are handled alike: start MainActivity and finish.
            switch (msg.what) {
                case INIT: {
                    intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                }
                default: {
                    intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 初始化启动任务
     *
     */
    public final class InitThread extends Thread {
        @Override
        public final void run() {
            appsettingService.syncAppsettings(getApplicationContext());
            if (deviceId != null && (!deviceId.equals(""))) {
                removeadService.syncRemovead(getApplicationContext(), deviceId);
            }
            // The message is sent only after both sync calls have returned.
            Message msg = new Message();
            msg.what = INIT;
            navigationHandler.sendMessage(msg);
        }
    }

}
