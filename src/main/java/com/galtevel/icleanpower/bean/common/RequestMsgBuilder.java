/*
 * Generic class whose only member is a private Gson instance.
 */
package com.galtevel.icleanpower.bean.common;

import com.google.gson.Gson;

public class RequestMsgBuilder<T> {
    private Gson gson = new Gson();
}
