// Stand-in for the TopOn (AnyThink) ad SDK (not served): app download progress of an ad (never called).
package com.anythink.core.api;

public interface ATAppDownloadListener {
}
