// Stand-in for AndroidVideoCache (not served): no local proxy; a URL a listener waits for is downloaded
// into <cache dir>/video-cache, with progress told to its listeners, and then played from that file.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HttpProxyCacheServer {
    private final File cacheDir;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Set<CacheListener>> listeners = new HashMap<>();
    private final Set<String> downloading = new HashSet<>();

    public HttpProxyCacheServer(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    private File cacheFile(String url) {
        return new File(cacheDir, Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    public boolean isCached(String url) {
        return url != null && cacheFile(url).isFile();
    }

    /** The cached file's URI when the URL is cached, else the URL itself. */
    public String getProxyUrl(String url) {
        // When the file is not cached, this stub returns the remote URL unchanged, where
        // AndroidVideoCache returns an address on its local proxy.
        return isCached(url) ? Uri.fromFile(cacheFile(url)).toString() : url;
    }

    public synchronized void registerCacheListener(CacheListener listener, String url) {
        if (listener == null || url == null) {
            return;
        }
        Set<CacheListener> set = listeners.get(url);
        if (set == null) {
            set = new HashSet<>();
            listeners.put(url, set);
        }
        set.add(listener);
        // Registering a listener for an uncached http URL starts a background download here; in
        // the library, caching happens only as a player reads the URL through its local proxy.
        if (isCached(url)) {
            notifyListeners(url, 100);
        } else if (url.startsWith("http") && downloading.add(url)) {
            download(url);
        }
    }

    public synchronized void unregisterCacheListener(CacheListener listener) {
        for (Set<CacheListener> set : listeners.values()) {
            set.remove(listener);
        }
    }

    private void download(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = cacheFile(url);
                File part = new File(target.getPath() + ".download");
                try {
                    cacheDir.mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    long length = connection.getContentLengthLong();
                    long done = 0;
                    int lastPercent = -1;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            int percent = length > 0 ? (int) (done * 100 / length) : 0;
                            if (percent != lastPercent && percent < 100) {
                                lastPercent = percent;
                                notifyListeners(url, percent);
                            }
                        }
                    }
                    if (part.renameTo(target)) {
                        notifyListeners(url, 100);
                    }
                } catch (Exception e) {
                    part.delete();
                } finally {
                    synchronized (HttpProxyCacheServer.this) {
                        downloading.remove(url);
                    }
                }
            }
        }, "video-cache").start();
    }

    private void notifyListeners(final String url, final int percent) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Set<CacheListener> copy;
                synchronized (HttpProxyCacheServer.this) {
                    Set<CacheListener> set = listeners.get(url);
                    copy = set == null ? new HashSet<CacheListener>() : new HashSet<>(set);
                }
                for (CacheListener listener : copy) {
                    listener.onCacheAvailable(cacheFile(url), url, percent);
                }
            }
        });
    }
}
