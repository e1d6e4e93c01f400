/*
 * Delayed fallback that SplashActivity posts when offline. When run, it starts MainActivity from
 * the splash activity and finishes the splash so it leaves the back stack.
 */
package com.mj.express.activity;

import android.content.Intent;

final class StartMainRunnable implements Runnable {
    StartMainRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    final SplashActivity activity;
}
