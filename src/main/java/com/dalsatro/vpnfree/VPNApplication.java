package com.dalsatro.vpnfree;

import android.app.Application;

import com.dalsatro.vpnfree.utility.EventLogger;

/**
 * Hands the application context to EventLogger, whose static helpers have no context of their own.
 */
public class VPNApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        EventLogger.init(this);
    }
}
