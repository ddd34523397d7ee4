// Stand-in for react-native-code-push (an npm package, not served): no update is ever downloaded, so the bundle is the one in the app's assets.
package com.microsoft.codepush.react;

public class CodePush {
    public static String getJSBundleFile() {
        return "assets://index.android.bundle";
    }
}
