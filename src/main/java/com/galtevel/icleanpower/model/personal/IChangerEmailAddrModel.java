/*
 * Adds nothing to BaseModel; implementers only supply the two cancel methods.
 */
package com.galtevel.icleanpower.model.personal;

import com.galtevel.icleanpower.model.BaseModel;

public interface IChangerEmailAddrModel extends BaseModel {
}
