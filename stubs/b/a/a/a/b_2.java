package b.a.a.a;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

// Stands in for the keyboard visibility events of a keyboard visibility library, renamed b.a.a.a.b_2
// by a shrinker. Its listener and unregistrar are the top-level classes b_2$2 and b_2$1, so this
// class holds no inner class.
public class b_2 {

    // The root of the activity's content, which shrinks when the keyboard shows in a resized window
    public static View a(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
