/*
 * Helpers shared by the Robolectric tests. They poll the main looper until a condition holds, run
 * a job on a fresh thread and report what it threw, and clear singletons between tests.
 */
package com.belrovel.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProvider;
import android.os.Looper;

import com.belrovel.service.database.HistoryDatabase;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

public final class TestSupport {

    // Background threads post to the main looper, which runs only when the test idles it
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 seconds. Each pass sleeps 5 ms so background work can move on, then
        // runs whatever has been posted to the main looper.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // The store refuses the main thread; gives back what the job threw, if anything
    public static Throwable inBackground(Runnable job) throws InterruptedException {
        FutureTask<Void> task = new FutureTask<>(job, null);
        new Thread(task).start();
        try {
            // get() blocks until the job ends; anything run() throws arrives wrapped in
            // ExecutionException, and its cause is returned.
            task.get();
            return null;
        } catch (ExecutionException e) {
            return e.getCause();
        }
    }

    // The database and the view model factory are singletons that outlive each test's application
    public static void resetDatabase() throws ReflectiveOperationException {
        Field instance = HistoryDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The fields are static, so the target object passed to set is null.
        instance.set(null, null);
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
    }
}
