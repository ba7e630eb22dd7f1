/*
 * Counts delayed runs posted on the activity's decor view and, once the count reaches maxTimes,
 * starts the target activity and finishes the current one. The host must forward onCreate,
 * onResume and onPause: onPause halts reposting and onResume continues from the current count.
 * With the defaults (3 runs, 1000 ms), onCreate posts at 0 s, the runs at 1 s and 2 s repost, and
 * the run at 3 s reaches 3 and starts the target.
 */
package com.pelrerix.base;

import android.app.Activity;
import android.content.Intent;

public class PostDelayActivityStarter implements Runnable {

    private final Activity activity;
    private final Class<? extends Activity> activityClass;
    private final int maxTimes;
    private final int delayMillis;
    /**
     * Incremented on every run, even while paused, so a run that fires after onPause still counts.
     */
    private int countdown;
    private boolean looping;

    public PostDelayActivityStarter(Activity activity, Class<? extends Activity> activityClass) {
        this(activity, 3, 1000, activityClass);
    }

    public PostDelayActivityStarter(Activity activity, int maxTimes, int delayMillis, Class<? extends Activity> activityClass) {
        this.activity = activity;
        this.maxTimes = maxTimes;
        this.delayMillis = delayMillis;
        this.activityClass = activityClass;
    }

    @Override
    public void run() {
        countdown++;
        startMainActivity();
    }

    private void startMainActivity() {
        if(looping){
            // A run still pending from before is dropped, so only one chain counts down and starts.
            activity.getWindow().getDecorView().removeCallbacks(this);
            if (countdown < maxTimes) {
                activity.getWindow().getDecorView().postDelayed(this, delayMillis);
            } else {
                Intent intent = new Intent(activity, activityClass);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }

    public void onResume() {
        looping = true;
        startMainActivity();
    }

    public void onCreate() {
        countdown = 0;
        onResume();
    }

    public void startActivityImmediately() {
        // Takes effect on the next run or onResume, which then find the count at or past maxTimes;
        // nothing is started here.
        countdown = maxTimes;
    }

    public void onPause() {
        looping = false;
    }
}
