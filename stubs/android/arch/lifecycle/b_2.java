package android.arch.lifecycle;

// Stands in for ComputableLiveData of android.arch.lifecycle, renamed android.arch.lifecycle.b_2 by a
// shrinker: hands on to the served one, which computes a() on a background thread while its LiveData
// b is observed, again after each run of f.
public abstract class b_2 extends ComputableLiveData<Object> {
    public final LiveData b = getLiveData();
    public final Runnable f = mInvalidationRunnable;

    protected abstract Object a();

    @Override
    protected Object compute() {
        return a();
    }
}
