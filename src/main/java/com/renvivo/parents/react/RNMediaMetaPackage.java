/*
 * Registers with React Native one native module, "RNMediaMeta", and no view managers. Its get
 * method opens a local file path with MediaMetadataRetriever and resolves the promise with a map
 * of duration, width, height and rotation as strings. Any exception while opening or reading
 * rejects the promise with code "RNMediaMeta". The retriever is released whichever way the call
 * ends.
 */
package com.renvivo.parents.react;

import android.media.MediaMetadataRetriever;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Gives JS the metadata of a local media file (module "RNMediaMeta": duration, width, height, rotation).
 */
public class RNMediaMetaPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The module is an anonymous class created on each call of createNativeModules and wrapped
        // in an immutable one-element list.
        return Collections.<NativeModule>singletonList(new ReactContextBaseJavaModule(reactContext) {
            @Override
            public String getName() {
                return "RNMediaMeta";
            }

            @ReactMethod
            public void get(String path, ReadableMap options, Promise promise) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    WritableMap map = Arguments.createMap();
                    // Values go into the map as the retriever's raw strings (duration in
                    // milliseconds); a key the file lacks, such as width for an audio file, comes
                    // back null and is stored as null.
                    map.putString("duration", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    map.putString("width", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    map.putString("height", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    map.putString("rotation", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                    promise.resolve(map);
                } catch (Exception e) {
                    promise.reject("RNMediaMeta", e);
                } finally {
                    try {
                        // Errors from release are swallowed so they cannot replace the result or
                        // rejection already sent above.
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
