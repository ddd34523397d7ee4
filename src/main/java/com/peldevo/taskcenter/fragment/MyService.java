/*
 * Keeps a receiver for package-added broadcasts alive while the service runs, and turns each
 * broadcast into one sent only within this app. onCreate registers the receiver and onDestroy
 * unregisters it. START_STICKY asks the system to recreate the service if it is killed. Binding is
 * not supported.
 */
package com.peldevo.taskcenter.fragment;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;

import com.peldevo.taskcenter.constant.ConstantTask;

/**
 * Started when an install-task ad is clicked: watches for a newly installed app and tells the
 * scene pages which package it was (ConstantTask.updateInstallPkg, extra "pkg").
 */
public class MyService extends Service {
    private BroadcastReceiver installReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        installReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Uri data = intent.getData();
                // Nothing is sent when the broadcast carries no package URI or when the action
                // name has not been set yet.
                if (data == null || ConstantTask.updateInstallPkg == null || ConstantTask.updateInstallPkg.isEmpty()) {
                    return;
                }
                Intent installed = new Intent(ConstantTask.updateInstallPkg);
                // For a "package:name" URI the scheme-specific part is the bare package name.
                installed.putExtra("pkg", data.getSchemeSpecificPart());
                // Limits delivery to receivers inside this app.
                installed.setPackage(context.getPackageName());
                context.sendBroadcast(installed);
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a "package:" data URI, and the filter matches them only with
        // this scheme added.
        filter.addDataScheme("package");
        registerReceiver(installReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (installReceiver != null) {
            unregisterReceiver(installReceiver);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
