package b.a.a.a;

import android.app.Activity;
import android.view.ViewTreeObserver;

// Stands in for the unregistrar of a keyboard visibility library, renamed b.a.a.a.d by a shrinker:
// removes the layout listener from the activity's root.
public class d {
    /**
     * Held strongly; the library's unregistrar keeps both in weak references.
     */
    private final Activity activity;
    private final ViewTreeObserver.OnGlobalLayoutListener listener;

    public d(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void unregister() {
        b_2.a(activity).getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
