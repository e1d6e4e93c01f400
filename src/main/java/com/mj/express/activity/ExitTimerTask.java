/*
 * MainActivity schedules this timer job on a first back press. When it runs, it clears the owner's
 * exitPending flag, which closes the double-press exit window.
 */
package com.mj.express.activity;

import java.util.TimerTask;

final class ExitTimerTask extends TimerTask {
    ExitTimerTask(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public final void run() {
        this.owner.exitPending = false;
    }

    final MainActivity owner;
}
