/*
 * Wraps a click handler so clicks arriving within 100 ms of an accepted one are dropped. The flag
 * is static, so the pause spans every instance: a click on one controlled view blocks the others
 * too. The Handler binds to the calling thread's looper, normally the main thread, which clears
 * the flag.
 */
package com.lorremex.tatakexcellence.utils;

import android.os.Handler;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class OnControlledClickListener implements View.OnClickListener {
    private static final int CLICK_INTERVAL = 100;
    private static AtomicBoolean isTrashKeyEvent = new AtomicBoolean(false);

    @Override
    public final synchronized void onClick(View view) {
        if (isTrashKeyEvent()) {
            return;
        }
        setTrashKeyEvent(true);

        Runnable task = new Runnable() {
            @Override
            public void run() {
                setTrashKeyEvent(false);
            }
        };
        new Handler().postDelayed(task, CLICK_INTERVAL);
        onControlledClick(view);
    }

    public static void setTrashKeyEvent(boolean trashKeyEvent) {
        isTrashKeyEvent.set(trashKeyEvent);
    }

    public static boolean isTrashKeyEvent() {
        return isTrashKeyEvent.get();
    }

    public abstract void onControlledClick(View view);
}
