/*
 * Application subclass that starts CaughtHandler with the application context in onCreate, before
 * any activity is created.
 */
package com.hc.controller;

import android.app.Application;

import com.hc.dao.CaughtHandler;

public class UncaughtApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CaughtHandler catchHandler = CaughtHandler.getInstance();
        catchHandler.init(getApplicationContext());
    }
}
