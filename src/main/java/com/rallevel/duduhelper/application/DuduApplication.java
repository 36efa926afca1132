/*
 * Runs once at app start. It sets up PreferenceManager with the application, then initializes the
 * shared ImageLoader with default settings unless it is already initialized, so adapters calling
 * displayImage find it ready.
 */
package com.rallevel.duduhelper.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class DuduApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceManager.instance().init(this);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }
}
