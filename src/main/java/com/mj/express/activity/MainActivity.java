/*
 * Main query screen. The user picks a courier from a spinner backed by a fixed list, then types or
 * scans a tracking number. A query copies the number and the selected company code into fields.
 * ExpressQueryTask reads those fields on a background thread through ExpressQueryService and lists
 * the returned stages in the result text. Scanning opens CaptureActivity with the chosen code and
 * finishes this screen. A later start with referer 'CaptureActivity' restores that company and the
 * scanned number. Ad display depends on RemoveadService, and back must be pressed twice within two
 * seconds to exit.
 */
package com.mj.express.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mj.dollars.AppConnect;
import com.mj.express.R;
import com.mj.express.adapter.ExpressCompanyAdapter;
import com.mj.express.bean.ExpressCompany;
import com.mj.express.bean.Kuaidi100JSON;
import com.mj.express.util.NetworkUtil;
import com.mj.express.service.ExpressQueryService;
import com.mj.express.service.RemoveadService;
import com.mj.express.zxing.CaptureActivity;
import com.wanpu.pay.PayConnect;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity implements View.OnClickListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    private ImageView settingButton;
    private LinearLayout adContainer;
    private Spinner companySpinner;
    private EditText expressNoInput;
    private ImageView scanButton;
    private Button queryButton;
    private ProgressBar progressBar;
    private TextView resultText;

    private Button offersButton;

    /**
     * onClick sets these on the UI thread just before a query. ExpressQueryTask reads companyCode
     * and expressNo from its background thread, so they must be assigned before execute is called.
     */
    private ExpressCompany selectedCompany;
    private String companyCode;
    private String expressNo;

    private ExpressQueryService expressService = new ExpressQueryService();
    private RemoveadService removeadService = new RemoveadService();

    private ExpressCompanyAdapter companyAdapter;
    private Intent intent;
    private TimerTask exitTask;
    private final Timer exitTimer = new Timer();
    /**
     * Package-private so ExitTimerTask can reset it. True means a first back press happened less
     * than two seconds ago, so the next one exits.
     */
    boolean exitPending = false;
    private String deviceId = "";


    private String referer;
    private String scanResult;
    private String scanFormat;
    private String selectedCompanyType;

    /**
     * Spinner entries in display order. Each pairs a code sent to the query service with its
     * Chinese display name. Index 0 is the default selection and also the fallback when a scanned
     * company code has no match.
     */
    private List<ExpressCompany> companies = new ArrayList<ExpressCompany>() {{
        add(new ExpressCompany("yunda", "韵达快递"));
        add(new ExpressCompany("yuantong", "圆通速递"));
        add(new ExpressCompany("shentong", "申通速递"));
        add(new ExpressCompany("huitongkuaidi", "百世汇通"));
        add(new ExpressCompany("youzhengguonei", "邮政包裹"));
        add(new ExpressCompany("tiantian", "天天快递"));
        add(new ExpressCompany("zhongtong", "中通快递"));
        add(new ExpressCompany("shunfeng", "顺丰速递"));
        add(new ExpressCompany("ems", "EMS"));
        add(new ExpressCompany("zhaijisong", "宅急送"));
        add(new ExpressCompany("quanfengkuaidi", "全峰快递"));
    }};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        settingButton = (ImageView) findViewById(R.id.express_setting);
        adContainer = (LinearLayout) findViewById(R.id.miniAdLinearLayout);
        companySpinner = (Spinner) findViewById(R.id.express_company_spinner);
        expressNoInput = (EditText) findViewById(R.id.express_expressno_edt);
        scanButton = (ImageView) findViewById(R.id.express_tiaoma);
        queryButton = (Button) findViewById(R.id.express_query_btn);
        progressBar = (ProgressBar) findViewById(R.id.express_query_progressbar);
        resultText = (TextView) findViewById(R.id.express_result);
        offersButton = (Button) findViewById(R.id.appOffersButton);

        scanButton.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        offersButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);

        companyAdapter = new ExpressCompanyAdapter(this, companies);
        companySpinner.setAdapter(companyAdapter);
        deviceId = PayConnect.getInstance(this).getDeviceId(this);
        AppConnect.getInstance(this).setCrashReport(true);
        AppConnect.getInstance(this).setAdForeColor(Color.BLUE);
        AppConnect.getInstance(this).showMiniAd(this, adContainer, 10);
        // 暂时隐藏广告
        adContainer.setVisibility(View.INVISIBLE);
        // The mini ad is loaded above regardless. The container becomes visible only when
        // RemoveadService reports no ad removal for this device id.
        if (!removeadService.isRemoved(this, deviceId)) {
            adContainer.setVisibility(View.VISIBLE);
        }

        referer = getIntent().getStringExtra("referer");
        // getExtras() is null when the launching intent carried no extras; both fields then become
        // empty strings. If extras exist but lack a key, getString yields null, which the
        // scanResult check below also handles.
        scanResult = getIntent().getExtras() != null ? getIntent().getExtras().getString("result") : "";
        scanFormat = getIntent().getExtras() != null ? getIntent().getExtras().getString("format") : "";
        // The key spelling 'selectedCompanytype' must match the one the scan button puts on its
        // intent in onClick.
        selectedCompanyType = getIntent().getStringExtra("selectedCompanytype");
        // 如果当前界面是扫码后回跳过来的
        if (referer != null && referer.equals("CaptureActivity")) {
            expressNoInput.setText("");
            if (selectedCompanyType != null && !selectedCompanyType.equals("")) {
                // 找不到对应的快递公司时选中第一项
                int position = 0;
                // Linear search by code, where the first matching entry wins. For example, the
                // ninth entry's code gives position 8.
                for (int i = 0; i < companies.size(); i++) {
                    ExpressCompany currentCompany = companies.get(i);
                    if (currentCompany != null && selectedCompanyType.equals(currentCompany.getCode())) {
                        position = i;
                        break;
                    }
                }
                companySpinner.setSelection(position, true);
            }
            // Only all-digit results fill the input. For example, '1234567890' is used, while a
            // result containing letters or spaces leaves the field empty.
            if (scanResult != null && !scanResult.equals("") && scanResult.matches("^\\d+$")) {
                expressNoInput.setText(scanResult);
            }
        } else {
            // 启动插页广告
            if (!removeadService.isRemoved(this, deviceId)) {
                // The interstitial ad runs only on a normal launch, not on a return from scanning,
                // and only while ads are not removed for this device.
                AppConnect.getInstance(this).initPopAd(this);
                AppConnect.getInstance(this).showPopAd(this);
                AppConnect.getInstance(this).setPopAdBack(true);
            }
        }
        AppConnect.getInstance(this).initUninstallAd(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.express_setting: {
                intent = new Intent(this, SettingActivity.class);
                intent.putExtra("referer", "MainActivity");
                startActivity(intent);
            }
            break;
            case R.id.appOffersButton: {
                AppConnect.getInstance(this).showAppOffers(this);
            }
            break;
            case R.id.express_tiaoma: {
                selectedCompany = (ExpressCompany) companySpinner.getSelectedItem();
                companyCode = selectedCompany.getCode();
                Intent intent = new Intent(this, CaptureActivity.class);
                intent.putExtra("referer", "MainActivity");
                intent.putExtra("selectedCompanytype", companyCode);
                startActivity(intent);
                // Finished so it is not left on the back stack. onCreate's referer check handles a
                // fresh start that carries the scan result.
                finish();
            }
            break;
            case R.id.express_query_btn: {
                resultText.setText("");
                expressNo = expressNoInput.getText().toString();
                // Editable.toString() does not return null, so in practice only the empty check
                // fires. An empty number stops here with a hint toast.
                if (expressNo == null || expressNo.equals("")) {
                    Toast.makeText(getApplicationContext(), R.string.express_expressno_hint, Toast.LENGTH_SHORT).show();
                    break;
                }
                selectedCompany = (ExpressCompany) companySpinner.getSelectedItem();
                companyCode = selectedCompany.getCode();
                if (companyCode == null || companyCode.equals("")) {
                    Toast.makeText(getApplicationContext(), R.string.express_error3, Toast.LENGTH_SHORT).show();
                    break;
                }
                // The progress bar is shown only when a task actually starts, and onPostExecute
                // hides it again. The '' argument is ignored because doInBackground reads fields
                // instead.
                if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    progressBar.setVisibility(View.VISIBLE);
                    new ExpressQueryTask().execute("");
                } else {
                    Toast.makeText(getApplicationContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // Double-press exit. The first press sets exitPending, shows a hint and schedules
        // ExitTimerTask. A second press before the task runs closes AppConnect and finishes. For
        // example, presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s only show the
        // hint twice.
        if (exitPending) {
            AppConnect.getInstance(this).close();
            finish();
        } else {
            exitPending = true;
            Toast.makeText(this, R.string.exit_msg, Toast.LENGTH_SHORT).show();
            exitTask = new ExitTimerTask(this);
            // 2 * 1000 ms is the two-second window. Each first press schedules a fresh task on the
            // same Timer.
            exitTimer.schedule(exitTask, 2 * 1000);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer stops its thread and drops any pending ExitTimerTask, so the flag
        // is not touched after the activity is destroyed.
        exitTimer.cancel();
        super.onDestroy();
    }

    /**
     * 查询快递的异步任务
     *
     */
    public final class ExpressQueryTask extends AsyncTask {
        @Override
        protected final Object doInBackground(Object... params) {
            // Runs off the UI thread. The result comes back as Object because the task is a raw
            // AsyncTask, and onPostExecute casts it back.
            return expressService.queryExpress(companyCode, expressNo);
        }

        @Override
        protected final void onPostExecute(Object result) {
            Kuaidi100JSON json = (Kuaidi100JSON) result;
            progressBar.setVisibility(View.GONE);
            // A null result and any status other than the string '200' both produce the same error
            // toast. Only status '200' builds output.
            if (json == null) {
                Toast.makeText(getApplicationContext(), R.string.express_error2, Toast.LENGTH_SHORT).show();
            } else {
                if ("200".equals(json.getStatus())) {
                    StringBuilder builder = new StringBuilder();
                    List<Kuaidi100JSON.KuaidiStage> data = json.getData();
                    // The condition rechecks data for null and emptiness on each pass, so a
                    // missing or empty list just yields an empty result text.
                    for (int i = 0; (data != null) && (data.size() > 0) && (i < data.size()); i++) {
                        Kuaidi100JSON.KuaidiStage stage = data.get(i);
                        // Each stage becomes its time, then its description indented by five
                        // spaces, then a blank line.
                        builder.append(stage.getFtime()).append("\n");
                        builder.append("     ");
                        builder.append(stage.getContext()).append("\n\n");
                    }
                    resultText.setText(builder.toString());
                } else {
                    Toast.makeText(getApplicationContext(), R.string.express_error2, Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

}
