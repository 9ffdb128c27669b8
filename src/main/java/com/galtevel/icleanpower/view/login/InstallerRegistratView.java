/*
 * Callback interface with two methods, each handed a result string.
 */
package com.galtevel.icleanpower.view.login;

public interface InstallerRegistratView {

    void getData(String result);
    void getDataFiled(String result);


}
