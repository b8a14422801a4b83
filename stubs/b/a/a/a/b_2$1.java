package b.a.a.a;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

// Stands in for the lifecycle callbacks of a keyboard visibility library, renamed b.a.a.a.b_2$1 by a
// shrinker: when the activity is destroyed, its layout listener is removed and these callbacks too.
public class b_2$1 implements Application.ActivityLifecycleCallbacks {
    private final Activity activity;
    private final d unregistrar;

    public b_2$1(Activity activity, d unregistrar) {
        this.activity = activity;
        this.unregistrar = unregistrar;
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed == activity) {
            unregistrar.unregister();
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
