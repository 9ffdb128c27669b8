package com.galtevel.icleanpower;

/**
 * The app as the manifest names it (robolectric.properties points here), with one thing that
 * Robolectric leaves out: the directory of the app's native libraries, which Fresco's loader
 * (started in MyApplication.onCreate) reads.
 */
public class TestApplication extends MyApplication {

    @Override
    public void onCreate() {
        if (getApplicationInfo().nativeLibraryDir == null) {
            getApplicationInfo().nativeLibraryDir = getFilesDir().getAbsolutePath();
        }
        super.onCreate();
    }
}
