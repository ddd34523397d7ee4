// Stand-in for LoadSir (not served): the states set up once for the app (beginBuilder ... commit),
// and register(), which puts a view under a LoadService that switches between them.
package com.kingja.loadsir.core;

import android.view.View;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import java.util.ArrayList;
import java.util.List;

public final class LoadSir {

    private static volatile LoadSir defaultInstance;

    final List<Callback> callbacks;
    final Class<? extends Callback> defaultCallback;

    private LoadSir(Builder builder) {
        callbacks = new ArrayList<>(builder.callbacks);
        defaultCallback = builder.defaultCallback;
    }

    public static LoadSir getDefault() {
        if (defaultInstance == null) {
            synchronized (LoadSir.class) {
                if (defaultInstance == null) {
                    defaultInstance = new Builder().build();
                }
            }
        }
        return defaultInstance;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    public LoadService<Object> register(Object target) {
        return register(target, null);
    }

    public <T> LoadService<T> register(Object target, Callback.OnReloadListener listener) {
        // The library also registers an Activity; this stub accepts only a View and throws for
        // anything else.
        if (!(target instanceof View)) {
            throw new IllegalArgumentException("register a view");
        }
        return new LoadService<>((View) target, this, listener);
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback = SuccessCallback.class;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> callback) {
            defaultCallback = callback;
            return this;
        }

        public void commit() {
            defaultInstance = build();
        }

        public LoadSir build() {
            return new LoadSir(this);
        }
    }
}
