/*
 * Tracks whether the app has started activities by counting activity starts and stops from the
 * Application lifecycle callbacks. Only onActivityStarted and onActivityStopped change state, and
 * the other callbacks do nothing. It must be registered with the Application before activities
 * start, or the count misses those already running.
 */
package online.calsarex.client.android.notice.push;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import awg.feature.notice.domain.NoticeAppForegroundState;

public final class AppForegroundState implements NoticeAppForegroundState, Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities between start and stop; zero means none are currently started.
     */
    public int startedActivitiesCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivitiesCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going negative when a stop arrives without a matching
        // start.
        if (startedActivitiesCount > 0) {
            startedActivitiesCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
