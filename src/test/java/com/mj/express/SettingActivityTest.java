/*
 * Robolectric tests of the settings screen reached from MainActivity. They cover where each of the
 * five menu entries leads, the ad-removal payment that stores a record and hides the ad area, and
 * the reward screen's price checks and payment. Payment outcomes follow PayConnect.setPaid, which
 * AppHarness resets after each test.
 */
package com.mj.express;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mj.express.activity.AboutActivity;
import com.mj.express.activity.MainActivity;
import com.mj.express.activity.RewardActivity;
import com.mj.express.activity.SettingActivity;
import com.mj.express.service.AppsettingService;
import com.mj.express.service.RemoveadService;
import com.wanpu.pay.PayConnect;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppHarness {

    /**
     * The message pay() reports when unpaid; tests expect it as the toast text.
     */
    private static final String UNPAID = "未支付（计费SDK替身）";

    /**
     * Opens settings the way a user does, with the settings button on MainActivity, then builds
     * the started activity from its intent.
     */
    private static SettingActivity openSettings() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.express_setting).performClick();
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void eachMenuItemReachesItsPlace() {
        SettingActivity setting = openSettings();
        ListView menus = setting.findViewById(R.id.setting_menus);
        assertEquals(5, menus.getCount());
        // Position 0 is left to the payment test. Position 1 starts RewardActivity, 2 and 3 reach
        // AppConnect calls, and 4 opens AboutActivity.
        menus.performItemClick(null, 1, 1);
        assertEquals(RewardActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        menus.performItemClick(null, 2, 2);
        assertEquals("AppConnect stand-in: showMore", toast());
        menus.performItemClick(null, 3, 3);
        assertEquals("AppConnect stand-in: showFeedback", toast());
        menus.performItemClick(null, 4, 4);
        // AboutActivity is built from the started intent so its version label can be read.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        assertEquals("版本号 1.0.0", text(about, R.id.about_appversion));
    }

    @Test
    public void removingAdsTakesAPaymentThenHidesAdsAndUploadsTheRecord() {
        SettingActivity setting = openSettings();
        ListView menus = setting.findViewById(R.id.setting_menus);
        // The device id serves as the user id under which the ad-removal record is kept.
        String deviceId = PayConnect.getInstance(setting).getDeviceId(setting);
        RemoveadService removeads = new RemoveadService();
        menus.performItemClick(null, 0, 0);
        assertEquals(UNPAID, toast());
        // An unpaid attempt must not mark ads as removed.
        assertFalse(removeads.isRemoved(setting, deviceId));

        PayConnect.setPaid(true);
        menus.performItemClick(null, 0, 0);
        // isRemoved reports true straight after the paid click.
        assertTrue(removeads.isRemoved(setting, deviceId));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // A newly built MainActivity hides the ad area as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.miniAdLinearLayout).getVisibility());
        // A server sync afterwards still leaves the device marked as removed.
        removeads.syncRemovead(setting, deviceId);
        assertTrue(removeads.isRemoved(setting, deviceId));
    }

    @Test
    public void rewardTakesTheSyncedPriceChecksItAndPays() {
        // Before any sync the reward price reads 9.9; after syncAppsettings pulls the server
        // settings it reads 5.0.
        assertEquals("9.9", text(Robolectric.setupActivity(RewardActivity.class), R.id.reward_price_edt));
        new AppsettingService().syncAppsettings(app());
        RewardActivity reward = Robolectric.setupActivity(RewardActivity.class);
        TextView price = reward.findViewById(R.id.reward_price_edt);
        assertEquals("5.0", price.getText().toString());
        price.setText("");
        reward.findViewById(R.id.reward_reward).performClick();
        assertEquals(string(R.string.reward_price_hint), toast());
        // A non-numeric price such as 5元 gives reward_error1, while an empty one gave the hint.
        price.setText("5元");
        reward.findViewById(R.id.reward_reward).performClick();
        assertEquals(string(R.string.reward_error1), toast());
        price.setText("8.8");
        // A valid price reaches pay(), which answers unpaid until setPaid(true) is called.
        reward.findViewById(R.id.reward_reward).performClick();
        assertEquals(UNPAID, toast());
        PayConnect.setPaid(true);
        reward.findViewById(R.id.reward_reward).performClick();
        assertEquals(string(R.string.reward_success), toast());
    }
}
