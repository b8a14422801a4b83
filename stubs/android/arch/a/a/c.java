package android.arch.a.a;

// Stands in for the task executor of android.arch.core, renamed android.arch.a.a.c by a shrinker.
public abstract class c {

    // Posts the runnable to the main thread
    public abstract void b(Runnable runnable);

    // Whether this is the main thread
    public abstract boolean c();
}
