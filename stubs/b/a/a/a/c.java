package b.a.a.a;

// Stands in for the keyboard visibility listener of a keyboard visibility library, renamed b.a.a.a.c by
// a shrinker.
public interface c {
    void a(boolean visible);
}
