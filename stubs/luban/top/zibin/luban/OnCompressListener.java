/*
 * Stand-in for Luban 1.0.x (top.zibin.luban): a small replacement of that library written for this
 * project from its callers (DeviceDefectReportActivity, NewNonElectricalDefectActivity,
 * RLOtherInfoFragment, RLStationDefectFragment).
 */
package top.zibin.luban;

import java.io.File;

/**
 * Told about one compression, always on the main thread.
 */
public interface OnCompressListener {

    /**
     * The compression is about to start.
     */
    void onStart();

    /**
     * The compressed copy has been written.
     */
    void onSuccess(File file);

    /**
     * The image could not be read or the copy not written.
     */
    void onError(Throwable e);
}
