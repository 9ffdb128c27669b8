/*
 * Declares five show methods that a main view implements, one per section.
 */
package com.galtevel.icleanpower.view.homepage;

public interface IMainView {
    void showStation();
    void showAdd();
    void showReport();
    void showMaintance();
    void showMyInfo();
}
