/*
 * Lets the user pay the developer an amount of their choosing. onCreate takes the item name,
 * default price, description and notify URL from AppsettingService's reward setting, or built-in
 * values when none is returned. It then shows the price in an editable field. The reward button
 * validates the entered amount, overwrites price with it and starts a PayConnect payment whose
 * result goes to PayResultHandler. The random-price text fills in a whole amount instead.
 */
package com.mj.express.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mj.express.R;
import com.mj.express.bean.api.AppsettingJSON;
import com.mj.express.service.AppsettingService;
import com.wanpu.pay.PayConnect;
import com.wanpu.pay.PayResultListener;

import java.util.Random;

/**
 * 打赏开发者
 *
 */
public class RewardActivity extends Activity implements View.OnClickListener {

    private static final String TAG = RewardActivity.class.getSimpleName();

    private ImageView goHomeButton;
    private EditText priceInput;
    private TextView randomPriceText;
    private Button rewardButton;

    private AppsettingService appsettingService = new AppsettingService();

    private String orderId = "";

    private String deviceId = "";

    private String goodsName = "";
    /**
     * These payment fields are passed unchanged to PayConnect.pay. price is replaced by the user's
     * amount each time the reward button passes validation.
     */
    private float price = 0;

    private String goodsDesc = "";

    private String notifyUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        goHomeButton = (ImageView) findViewById(R.id.reward_gohome);
        priceInput = (EditText) findViewById(R.id.reward_price_edt);
        randomPriceText = (TextView) findViewById(R.id.reward_random_price);
        rewardButton = (Button) findViewById(R.id.reward_reward);

        goHomeButton.setOnClickListener(this);
        randomPriceText.setOnClickListener(this);
        rewardButton.setOnClickListener(this);

        deviceId = PayConnect.getInstance(this).getDeviceId(this);

        // When no reward setting is available, the defaults are used: a price of 9.9 and an empty
        // notify URL.
        AppsettingJSON reward = appsettingService.getRewardSetting(getApplicationContext());
        if (reward != null) {
            goodsName = reward.getPayGoodsname();
            price = reward.getPayPrice().floatValue();
            goodsDesc = reward.getPayGoodsdesc();
            notifyUrl = reward.getPayNotifyurl();
        } else {
            goodsName = "打赏开发者";
            price = 9.9f;
            goodsDesc = "打赏开发者支付费用";
            notifyUrl = "";
        }
        // String.valueOf shows 9.9f as '9.9', which passes the decimal check in onClick.
        priceInput.setText(String.valueOf(price));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reward_gohome: {
                finish();
            }
            break;
            case R.id.reward_random_price: {
                Random random = new Random();
                // nextInt(100) gives a whole number from 0 to 99, written without a decimal point.
                int randomPrice = random.nextInt(100);
                priceInput.setText(String.valueOf(randomPrice));
            }
            break;
            case R.id.reward_reward: {
                String price = priceInput.getText().toString();
                if (price == null || price.equals("")) {
                    Toast.makeText(getApplicationContext(), R.string.reward_price_hint, Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    float p = 0;
                    boolean isFloat = false;
                    // Accepted forms are digits only, or digits, a dot and digits. For example,
                    // '12' and '9.9' pass, while '.5', '9.', '-1' and '1,5' show the format error.
                    if (price.matches("^\\d+$") || price.matches("\\d+\\.\\d+$")) {
                        isFloat = true;
                    }
                    if (!isFloat) {
                        Toast.makeText(getApplicationContext(), R.string.reward_error1, Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        // Float.valueOf parses the validated text, so '9.9' becomes 9.9f. The
                        // regex already rules out signs and exponents.
                        p = Float.valueOf(price);
                    }

                    this.price = p;
                    // A fresh order id is made for each attempt from the current time in
                    // milliseconds.
                    orderId = System.currentTimeMillis() + "";
                    PayConnect.getInstance(this).pay(this, orderId, deviceId, this.price, goodsName, goodsDesc,
                            notifyUrl, new PayResultHandler());
                }
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Receives PayConnect's result, where a returnCode of 0 counts as success. On success, the
     * service message and a success toast are shown, the pay view is closed, and the order is
     * confirmed with its pay type. Any other code only shows the message.
     */
    public final class PayResultHandler implements PayResultListener {
        @Override
        public final void onPayFinish(Context context, String orderid, int returnCode, String msg, int payType, float amount,
                                      String amountType) {
            if (returnCode == 0) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                PayConnect.getInstance(RewardActivity.this).closePayView(context);
                Toast.makeText(getApplicationContext(), R.string.reward_success, Toast.LENGTH_LONG).show();
                PayConnect.getInstance(RewardActivity.this).confirm(orderid, payType);
            } else {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        }
    }

}
