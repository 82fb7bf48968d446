package app.resource;

import l3.k_2;

import s2.v_2;

public class SimpleResource<T> implements v_2<T> {
    protected final T value;

    public SimpleResource(T value) {
        this.value = k_2.d(value);
    }

    @Override
    public final int b() {
        // The real size of the wrapped value is unknown, so a constant 1 is reported.
        return 1;
    }

    @Override
    public void recycle() {
        // Nothing to release.
    }

    @Override
    public final T get() {
        return value;
    }

    @Override
    public Class<T> c() {
        return (Class<T>) value.getClass();
    }
}
