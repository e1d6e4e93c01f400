/*
 * Settings screen listing five fixed menu labels, with the same mini-ad setup as the main screen
 * plus an offers button. onCreate loads the remove-ads price data from AppsettingService, or
 * built-in values, and hands item taps to MenuItemClickListener, which uses the package-private
 * fields here. After a successful remove-ads payment, RemoveAdPayListener fills the shared
 * removeAdRequest and saves it through RemoveadService. It then uploads the request in
 * RemoveAdTask when the network is up and confirms the order.
 */
package com.mj.express.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.mj.dollars.AppConnect;
import com.mj.express.R;
import com.mj.express.bean.api.AppsettingJSON;
import com.mj.express.bean.api.RemoveadJSON;
import com.mj.express.util.NetworkUtil;
import com.mj.express.service.AppsettingService;
import com.mj.express.service.RemoveadService;
import com.wanpu.pay.PayConnect;
import com.wanpu.pay.PayResultListener;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 * 设置项页面
 *
 */
public class SettingActivity extends Activity implements View.OnClickListener {

    private static final String TAG = SettingActivity.class.getSimpleName();

    private ImageView backButton;
    private LinearLayout adContainer;
    private ListView menuList;
    private ListAdapter menuAdapter;
    private Button offersButton;

    private AppsettingService appsettingService = new AppsettingService();
    private RemoveadService removeadService = new RemoveadService();

    /**
     * MenuItemClickListener reads and writes the package-private fields below. It matches the
     * menuItems labels by exact text, so renaming one here breaks that item's action.
     */
    Intent intent;

    List<String> menuItems = Arrays.asList("移除广告", "打赏开发者", "精品实用应用", "问题反馈", "关于我们");

    String orderId = "";

    String deviceId = "";

    String goodsName = "";
    /**
     * Price data for the remove-ads payment, set once in onCreate.
     */
    float price = 0;
    String goodsDesc = "";
    String notifyUrl = "";
    /**
     * One request object is reused across payments. The pay listener fills it on the UI thread,
     * and RemoveAdTask reads it in the background.
     */
    private RemoveadJSON removeAdRequest = new RemoveadJSON();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        backButton = (ImageView) findViewById(R.id.setting_gohome);
        adContainer = (LinearLayout) findViewById(R.id.setting_miniAdLinearLayout);
        menuList = (ListView) findViewById(R.id.setting_menus);
        menuAdapter = new ArrayAdapter<String>(getApplicationContext(), R.drawable.simple_list_item_1,
                menuItems);
        menuList.setAdapter(menuAdapter);

        offersButton = (Button) findViewById(R.id.setting_appOffersButton);

        backButton.setOnClickListener(this);
        offersButton.setOnClickListener(this);

        deviceId = PayConnect.getInstance(this).getDeviceId(this);
        AppConnect.getInstance(this).setCrashReport(true);
        AppConnect.getInstance(this).setAdForeColor(Color.BLUE);
        AppConnect.getInstance(this).showMiniAd(this, adContainer, 10);
        // Hidden first, then shown only when RemoveadService reports that ads are not removed for
        // this device id.
        adContainer.setVisibility(View.INVISIBLE);
        if (!removeadService.isRemoved(this, deviceId)) {
            adContainer.setVisibility(View.VISIBLE);
        }

        AppsettingJSON ad = appsettingService.getRemoveadSetting(getApplicationContext());
        if (ad != null) {
            goodsName = ad.getPayGoodsname();
            price = ad.getPayPrice().floatValue();
            goodsDesc = ad.getPayGoodsdesc();
            notifyUrl = ad.getPayNotifyurl();
        } else {
            goodsName = "移除广告";
            // A price of 9.9 with an empty notify URL is the default when no remove-ads setting is
            // available.
            price = 9.9f;
            goodsDesc = "移除广告支付费用";
            notifyUrl = "";
        }

        menuList.setOnItemClickListener(new MenuItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_gohome: {
                finish();
            }
            break;
            case R.id.setting_appOffersButton: {
                AppConnect.getInstance(this).showAppOffers(this);
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closes the PayConnect instance as the screen is destroyed.
        PayConnect.getInstance(this).close();
        super.onDestroy();
    }

    /**
     * 上传移除广告异步任务
     */
    public final class RemoveAdTask extends AsyncTask {
        @Override
        protected final Object doInBackground(Object... params) {
            // Uploads whatever removeAdRequest holds at the moment the background thread runs.
            return removeadService.uploadRemovead(removeAdRequest);
        }
    }

    public final class RemoveAdPayListener implements PayResultListener {
        @Override
        public final void onPayFinish(Context context, String orderid, int returnCode, String msg, int payType, float amount,
                                      String amountType) {
            // A returnCode of 0 is success; any other code only shows the message.
            if (returnCode == 0) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                PayConnect.getInstance(SettingActivity.this).closePayView(context);
                // The request carries a fixed app info id of 4, this device id as user id, the
                // paid order and amount, and the removed flag.
                removeAdRequest.setAppinfoId(4l);
                removeAdRequest.setUserId(deviceId);
                removeAdRequest.setOrderId(orderid);
                // new BigDecimal(float) keeps the exact binary value, so an amount of 9.9f is
                // stored as 9.8999996185302734375.
                removeAdRequest.setAmount(new BigDecimal(amount));
                removeAdRequest.setIsRemove(true);
                removeadService.saveRemovead(getApplicationContext(), removeAdRequest);
                // The upload is attempted only while connected. Either way, the order is confirmed
                // with PayConnect after the save.
                if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    new RemoveAdTask().execute("");
                }
                PayConnect.getInstance(SettingActivity.this).confirm(orderid, payType);
            } else {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        }
    }

}
