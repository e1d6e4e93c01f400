/*
 * Base class for the Robolectric tests. Before each test it starts StandInServer and makes
 * AsyncTasks run on the calling thread; after each test it resets PayConnect to unpaid, so a paid
 * state set in one test does not leak into the next. The static helpers get the application, drop
 * the network, read the latest toast after draining the main looper, and wait for one activity to
 * start another.
 */
package com.mj.express;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.wanpu.pay.PayConnect;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs each test against the stand-in server, with AsyncTasks run where they are started. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    @Before
    public void startStandIns() throws IOException {
        StandInServer.start();
        // With Runnable::run, background work finishes inside execute. Results posted to the main
        // thread still need the looper idled, which toast() and awaitStarted do.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void unpay() {
        // Paid state is static in PayConnect, so it would otherwise persist across tests.
        PayConnect.setPaid(false);
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void goOffline() {
        // Clearing the active network makes NetworkUtil.isNetworkAvailable return false for the
        // rest of the test.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected static String toast() {
        // Toasts shown from posted work exist only after the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String string(int id) {
        return app().getString(id);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits up to ten seconds for the activity to start another one, and gives that one's intent. */
    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        // Polls 200 times at 50 ms, idling the main looper each pass so posted or delayed work can
        // run. peek leaves the intent queued, and the final get consumes it or returns null on
        // timeout.
        for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(activity).getNextStartedActivity();
    }
}
