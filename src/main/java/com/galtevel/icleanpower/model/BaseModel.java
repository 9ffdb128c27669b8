/*
 * Contract for models that can cancel their pending network requests, either all at once or by
 * tag.
 */
package com.galtevel.icleanpower.model;

public interface BaseModel {

    void cancelAllTask();

    void cancelTask(String tag);

}
