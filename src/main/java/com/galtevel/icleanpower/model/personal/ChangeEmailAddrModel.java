/*
 * Implements the email address contract with no requests; both cancel methods do nothing when
 * called.
 */
package com.galtevel.icleanpower.model.personal;

public class ChangeEmailAddrModel implements IChangerEmailAddrModel {
    @Override
    public void cancelTask(String tag) {

    }

    @Override
    public void cancelAllTask() {

    }
}
