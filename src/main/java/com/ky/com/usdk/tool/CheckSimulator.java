/*
 * Builds the device's package list from PackageManager, one entry per package it returns.
 */
package com.ky.com.usdk.tool;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pelrevan.adsdk.bean.PackInfo;

import java.util.ArrayList;

public class CheckSimulator {
    /**
     * The packages installed on the device, with their labels.
     */
    public static ArrayList<PackInfo> getPackages(Context context) {
        PackageManager pm = context.getPackageManager();
        ArrayList<PackInfo> packs = new ArrayList<PackInfo>();
        // Flags 0 asks for the basic package fields only.
        for (PackageInfo pi : pm.getInstalledPackages(0)) {
            PackInfo info = new PackInfo();
            info.setPackageName(pi.packageName);
            // A package without application info is labelled with its package name.
            info.setAppName(pi.applicationInfo == null ? pi.packageName : String.valueOf(pi.applicationInfo.loadLabel(pm)));
            packs.add(info);
        }
        return packs;
    }
}
