package b.a.a.a;

import android.view.View;
import android.view.ViewTreeObserver;

// Stands in for the global layout listener of a keyboard visibility library, renamed b.a.a.a.b_2$2 by
// a shrinker: tells the listener once each time the keyboard shows or hides.
public class b_2$2 implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View root;
    private final c listener;
    private boolean visible;

    public b_2$2(View root, c listener) {
        this.root = root;
        this.listener = listener;
    }

    // The window's bars take a little of its height; a keyboard takes more than a third
    @Override
    public void onGlobalLayout() {
        // Compares the heights of the root and content views; the library measures the window's
        // visible display frame instead.
        int windowHeight = root.getRootView().getHeight();
        boolean keyboardShown = windowHeight - root.getHeight() > windowHeight / 3;
        if (keyboardShown != visible) {
            visible = keyboardShown;
            listener.a(visible);
        }
    }
}
