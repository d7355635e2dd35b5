/*
 * Lets an activity close itself when a broadcast with the action "finish" arrives. registerBroad
 * attaches a receiver to the activity and unRegisterBroad removes it, so the two calls must be
 * paired over the activity's lifetime.
 */
package cn.ellator.imovie.tools;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 
 * @category 广播控制类
 */
public class BroadcastControl
{
    private Activity activity;

    public BroadcastControl(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * 
     * 注册广播
     */
    public void registerBroad()
    {
        IntentFilter finishFilter = new IntentFilter();
        finishFilter.addAction("finish");
        // Each activity holding a registered BroadcastControl finishes on one such broadcast, so a
        // single send can close several screens at once.
        activity.registerReceiver(finishReceiver, finishFilter);
    }

    /**
     * 
     * 取消注册广播
     */
    public void unRegisterBroad()
    {
        // Calling this without a matching registerBroad, or calling it twice, makes
        // unregisterReceiver throw IllegalArgumentException.
        activity.unregisterReceiver(finishReceiver);
    }

    /**
     * 
     * 广播
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (action.equals("finish"))
            {
                activity.finish();
            }
        }
    };
}
