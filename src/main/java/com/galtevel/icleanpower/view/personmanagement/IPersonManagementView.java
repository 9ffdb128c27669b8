/*
 * Callbacks a person-management view implements: one takes a loaded BaseEntity, the other starts a
 * data request.
 */
package com.galtevel.icleanpower.view.personmanagement;

import com.galtevel.icleanpower.bean.BaseEntity;

public interface IPersonManagementView {
	void getData(BaseEntity baseEntity);
	void requestData();
}
