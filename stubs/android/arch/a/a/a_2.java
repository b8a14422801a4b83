package android.arch.a.a;

import android.arch.core.executor.ArchTaskExecutor;

// Stands in for ArchTaskExecutor of android.arch.core, renamed android.arch.a.a.a_2 by a shrinker:
// hands on to the served one.
public class a_2 extends c {
    private static final a_2 instance = new a_2();

    public static a_2 a() {
        return instance;
    }

    @Override
    public void b(Runnable runnable) {
        ArchTaskExecutor.getInstance().postToMainThread(runnable);
    }

    @Override
    public boolean c() {
        return ArchTaskExecutor.getInstance().isMainThread();
    }
}
