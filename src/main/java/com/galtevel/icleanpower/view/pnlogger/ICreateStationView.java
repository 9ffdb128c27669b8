/*
 * Declares a contract that both supplies input, through getStationArgs returning
 * CreateStationArgs, and receives outcomes, including generatorDomain with an index and
 * PntDomainInfo.
 */
package com.galtevel.icleanpower.view.pnlogger;

import com.galtevel.icleanpower.bean.pnlogger.CreateStationArgs;
import com.galtevel.icleanpower.bean.pnlogger.PntDomainInfo;

public interface ICreateStationView {
    CreateStationArgs getStationArgs();
    void success();
    void fail();
    void failId();
    void generatorDomain(int i, PntDomainInfo domainInfo);
    void getUploadRes(String obj);
    void showDialog();
    void dismissDialog();

}
