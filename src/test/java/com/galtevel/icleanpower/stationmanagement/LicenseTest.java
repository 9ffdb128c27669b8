/*
 * Calls CreateStationPresenter.queryLicenseRes against a canned /license/queryLicenseRes reply and
 * checks the toast it shows. An expiry far in the past gives license_expired, and one a day ahead
 * gives no toast.
 */
package com.galtevel.icleanpower.stationmanagement;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.presenter.stationmanagement.CreateStationPresenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The licence query that login sends: an expired licence is told, a valid one is not. */
public class LicenseTest extends StationTestBase {

    @Test
    public void expiredLicenceIsTold() throws Exception {
        // An expireTime of 1000 ms after the epoch is long past.
        server.answer("/license/queryLicenseRes", "{\"licenseStatus\":\"1\",\"expireTime\":\"1000\"}");
        new CreateStationPresenter().queryLicenseRes();
        TestApp.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(string(R.string.license_expired), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void validLicenceIsSilent() throws Exception {
        // 86400000 ms is one day, so the licence expires a day from now.
        server.answer("/license/queryLicenseRes", "{\"licenseStatus\":\"1\",\"expireTime\":\"" + (System.currentTimeMillis() + 86400000L) + "\"}");
        new CreateStationPresenter().queryLicenseRes();
        body("/license/queryLicenseRes");
        // The sleep and idle give the reply time to be handled, so the no-toast check does not run
        // before the handling does.
        Thread.sleep(300);
        TestApp.idleUntil(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
