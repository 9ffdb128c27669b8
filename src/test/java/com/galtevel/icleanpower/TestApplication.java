package com.galtevel.icleanpower;

import android.graphics.Bitmap;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * The app as the manifest names it (robolectric.properties points here), with two things that a
 * JVM needs: the directory of the app's native libraries, which Fresco's loader (started in
 * MyApplication.onCreate) reads, and Fresco's image pipeline set up again as MyApplication sets it,
 * but with its byte pools on the Java heap, since its native memory library does not load here.
 */
public class TestApplication extends MyApplication {

    @Override
    public void onCreate() {
        if (getApplicationInfo().nativeLibraryDir == null) {
            getApplicationInfo().nativeLibraryDir = getFilesDir().getAbsolutePath();
        }
        super.onCreate();
        Fresco.shutDown();
        Fresco.initialize(this, OkHttpImagePipelineConfigFactory.newBuilder(this, getOkHttpClient())
                .setDownsampleEnabled(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }
}
