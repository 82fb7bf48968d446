package app.resource;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

public class SimpleResource<T> implements Resource<T> {
    protected final T value;

    public SimpleResource(T value) {
        this.value = Preconditions.checkNotNull(value);
    }

    @Override
    public final int getSize() {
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
    public Class<T> getResourceClass() {
        return (Class<T>) value.getClass();
    }
}
