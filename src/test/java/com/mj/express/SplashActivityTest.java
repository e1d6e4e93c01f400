/*
 * Robolectric tests of SplashActivity. Online, it syncs the app settings and this device's
 * ad-removal record before moving to MainActivity. Offline, it warns and opens MainActivity after
 * eight seconds. A record without an order id is refused by uploadRemovead.
 */
package com.mj.express;

import android.content.Intent;
import android.os.Looper;

import com.mj.express.activity.MainActivity;
import com.mj.express.activity.SplashActivity;
import com.mj.express.bean.api.RemoveadJSON;
import com.mj.express.service.AppsettingService;
import com.mj.express.service.RemoveadService;
import com.wanpu.pay.PayConnect;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigDecimal;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppHarness {

    /**
     * Builds a paid ad-removal record for appinfo 4 under this device's id, so a sync for the same
     * device can find it.
     */
    private static RemoveadJSON paidRecord(String orderId) {
        RemoveadJSON record = new RemoveadJSON();
        record.setAppinfoId(4L);
        record.setUserId(PayConnect.getInstance(app()).getDeviceId(app()));
        record.setOrderId(orderId);
        record.setAmount(new BigDecimal("6.0"));
        record.setIsRemove(true);
        return record;
    }

    @Test
    public void onlineStartSyncsTheSettingsAndThisDevicesRecord() throws InterruptedException {
        RemoveadJSON record = paidRecord("1765000000000");
        // Uploaded first so the splash sync has a record on the server to pull down.
        assertTrue(RemoveadService.uploadRemovead(record));
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Polled because the splash moves on only after its sync finishes.
        Intent next = awaitStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        AppsettingService settings = new AppsettingService();
        // The synced removead and reward settings carry 6.0 and 5.0; a delta of 0 demands exact
        // equality.
        assertEquals(6.0f, settings.getRemoveadSetting(app()).getPayPrice().floatValue(), 0);
        assertEquals(5.0f, settings.getRewardSetting(app()).getPayPrice().floatValue(), 0);
        assertTrue(new RemoveadService().isRemoved(app(), record.getUserId()));
    }

    @Test
    public void offlineStartWarnsAndOpensMainAfterEightSeconds() {
        goOffline();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(string(R.string.net_error), toast());
        // Seven seconds pass with nothing started, and one more starts MainActivity, which puts
        // the delay between 7 and 8 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anIncompleteRecordIsNotUploaded() {
        // A null orderId makes uploadRemovead return false, and the following sync leaves the
        // device not removed.
        RemoveadJSON record = paidRecord(null);
        assertFalse(RemoveadService.uploadRemovead(record));
        RemoveadService removeads = new RemoveadService();
        removeads.syncRemovead(app(), record.getUserId());
        assertFalse(removeads.isRemoved(app(), record.getUserId()));
    }
}
