/*
 * Declares callbacks that receive a list of strings, a PntGetSecondName object and a toast
 * message, besides success, fail and dialog hooks.
 */
package com.galtevel.icleanpower.view.pnlogger;

import com.galtevel.icleanpower.bean.pnlogger.PntGetSecondName;

import java.util.List;

public interface IPvDataView {
    void setPvData(List<String> list);
    void success();
    void fail();
    void getSecondName(PntGetSecondName obj);
    void showDialog();
    void dismissDialog();
    void toastMsg(String message);

}
