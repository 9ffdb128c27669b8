package com.galtevel.icleanpower.bean.common;

/**
 * One right of the user from /user/queryUserSrc ("data": [{"srcid": ..}, ..]).
 */
public class UserSrcBean {

    private String srcid;

    public String getSrcid() {
        return srcid;
    }
}
