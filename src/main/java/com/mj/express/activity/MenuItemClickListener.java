/*
 * Handles taps on SettingActivity's menu list by comparing the tapped text with fixed Chinese
 * labels, so it depends on the owner's menuItems wording. It reads and writes the owner's
 * package-private fields directly. The remove-ads label starts a PayConnect payment with
 * RemoveAdPayListener; the others open RewardActivity, AboutActivity or an AppConnect page.
 */
package com.mj.express.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mj.dollars.AppConnect;
import com.wanpu.pay.PayConnect;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {

    MenuItemClickListener(SettingActivity settingActivity) {
        this.owner = settingActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String text = owner.menuItems.get(position);
        if (text != null && text.equals("移除广告")) {
            // The order id is the current epoch time in milliseconds as text, stored on the owner
            // for this payment.
            owner.orderId = System.currentTimeMillis() + "";
            PayConnect.getInstance(owner).pay(owner, owner.orderId, owner.deviceId, owner.price, owner.goodsName, owner.goodsDesc,
                    owner.notifyUrl, owner.new RemoveAdPayListener());
        } else if (text != null && text.equals("打赏开发者")) {
            owner.intent = new Intent(owner, RewardActivity.class);
            owner.intent.putExtra("referer", "SettingActivity");
            owner.startActivity(owner.intent);
        } else if (text != null && text.equals("精品实用应用")) {
            AppConnect.getInstance(parent.getContext()).showMore(parent.getContext());
        } else if (text != null && text.equals("问题反馈")) {
            AppConnect.getInstance(parent.getContext()).showFeedback(parent.getContext());
        } else if (text != null && text.equals("关于我们")) {
            owner.intent = new Intent(owner, AboutActivity.class);
            owner.intent.putExtra("referer", "SettingActivity");
            owner.startActivity(owner.intent);
        }
    }
    final SettingActivity owner;
}
