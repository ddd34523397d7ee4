// Stand-in for the Hina analytics SDK's A/B test module (not served). The A/B service is not
// rebuilt: no experiment value is ever fetched, so the cache answers each key's default.
package com.hina.analytics.abtest;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class HinaABTest {
    private static final HinaABTest INSTANCE = new HinaABTest();
    private final Map<String, Object> cache = new HashMap<>();
    private HinaABTestConfig config;

    private HinaABTest() {
    }

    public static void init(Context context, HinaABTestConfig config) {
        INSTANCE.config = config;
    }

    public static HinaABTest getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T fetchCacheABTest(String key, T defaultValue) {
        Object value = cache.get(key);
        return value == null ? defaultValue : (T) value;
    }
}
