// Stand-in: the Douyin live plugin's host pages (not served, not rebuilt); the app only names them, to keep them out of screen adaptation.
package com.bytedance.android.openliveplugin.stub.activity;

public class StubActivity extends android.app.Activity {
    public static class Activity_Portrait extends StubActivity {
    }

    public static class Activity_Portrait2 extends StubActivity {
    }

    public static class Activity_Portrait3 extends StubActivity {
    }

    public static class Activity_Portrait4 extends StubActivity {
    }

    public static class Activity_Portrait5 extends StubActivity {
    }
}
