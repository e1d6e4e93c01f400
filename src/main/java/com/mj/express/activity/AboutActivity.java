/*
 * Shows the about screen: onCreate puts the app version from AppInfo into a text view. The back
 * image and the system back key both just finish the activity, which returns to the previous
 * screen.
 */
package com.mj.express.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mj.express.R;
import com.mj.express.util.AppInfo;

/**
 * 关于我们
 *
 */
public class AboutActivity extends Activity implements View.OnClickListener {

    private static final String TAG = AboutActivity.class.getSimpleName();

    private ImageView backButton;
    private TextView versionText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        backButton = (ImageView) findViewById(R.id.about_gohome);
        versionText = (TextView) findViewById(R.id.about_appversion);
        backButton.setOnClickListener(this);

        // The prefix means 'version number'. The text is that prefix, one space, then whatever
        // AppInfo.getVersionName returns for the application context.
        versionText.setText("版本号 " + AppInfo.getVersionName(getApplicationContext()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_gohome: {
                finish();
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

}
