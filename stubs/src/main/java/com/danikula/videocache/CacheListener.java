// Stand-in for AndroidVideoCache (not served): told how much of a URL is in the cache (100: all of it).
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
