package com.galtevel.icleanpower.maintaince.cleaning;

import com.galtevel.icleanpower.MyApplication;

/**
 * The app as the manifest names it, with one thing Robolectric leaves out: the directory of the
 * app's native libraries, which Fresco's loader (started in MyApplication.onCreate) reads.
 */
public class FrescoSafeApp extends MyApplication {

    @Override
    public void onCreate() {
        if (getApplicationInfo().nativeLibraryDir == null) {
            getApplicationInfo().nativeLibraryDir = getFilesDir().getAbsolutePath();
        }
        super.onCreate();
    }
}
