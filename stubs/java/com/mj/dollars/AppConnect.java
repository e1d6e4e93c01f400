/*
 * Stand-in for the ad SDK (com.mj.dollars.AppConnect), not the real SDK: it shows no ads. Each call that
 * would show something puts up a plain view or a toast, so that a person sees that the call arrived.
 */
package com.mj.dollars;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public final class AppConnect {

    private static AppConnect instance;

    public static synchronized AppConnect getInstance(Context context) {
        if (instance == null) {
            instance = new AppConnect();
        }
        return instance;
    }

    public void setCrashReport(boolean enabled) {
    }

    public void setAdForeColor(int color) {
    }

    public void showMiniAd(Context context, LinearLayout container, int seconds) {
        TextView ad = new TextView(context);
        ad.setText("广告位 (AppConnect stand-in)");
        container.removeAllViews();
        container.addView(ad);
    }

    public void initPopAd(Context context) {
    }

    public void showPopAd(Context context) {
        arrived(context, "showPopAd");
    }

    public void setPopAdBack(boolean back) {
    }

    public void initUninstallAd(Context context) {
    }

    public void showAppOffers(Context context) {
        arrived(context, "showAppOffers");
    }

    public void showMore(Context context) {
        arrived(context, "showMore");
    }

    public void showFeedback(Context context) {
        arrived(context, "showFeedback");
    }

    public void close() {
    }

    private static void arrived(Context context, String call) {
        Toast.makeText(context, "AppConnect stand-in: " + call, Toast.LENGTH_SHORT).show();
    }
}
