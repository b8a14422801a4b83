/*
 * Robolectric test that boots the app as the launcher does. It resolves the package's launch
 * intent, builds that activity with the intent, runs it through setup() and then walks the decor
 * view tree. The walk prints the URL of any WebView and one line per shown view with its entry
 * name, class and TextView text, and it recurses into every ViewGroup child, hidden ones included.
 */
package com.belrovel.service;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Plays Android's part: starts the manifest's launcher activity and prints what its screen shows
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is looked up by name, so the test follows whichever activity the manifest
        // declares as launcher.
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        View root = Robolectric.buildActivity(launcher.asSubclass(android.app.Activity.class), launch)
                .setup().get().getWindow().getDecorView();
        print(root);
    }

    private static void print(View view) {
        if (view instanceof WebView) {
            System.out.println("web view loaded: " + ((WebView) view).getUrl());
        }
        if (view.isShown()) {
            // Views without an id have View.NO_ID (-1) and print as "-".
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(id + " " + view.getClass().getSimpleName() + text);
        }
        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                print(((ViewGroup) view).getChildAt(index));
            }
        }
    }
}
