/*
 * Declares five callbacks with no return values; showUnconnetedUnm and getSecondDevFailed each
 * receive an int.
 */
package com.galtevel.icleanpower.view.pnlogger;

public interface IBuildStationView {
    void buildStation();
    void showUnconnetedUnm(int unConnetdUnm);
    void unconnetedBuildStation();
    void getSecondDevSuccess();
    void getSecondDevFailed(int unm);
}
