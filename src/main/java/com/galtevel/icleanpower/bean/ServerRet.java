package com.galtevel.icleanpower.bean;

/**
 * Result of a server reply, handed to an entity through setServerRet: OK when the envelope says
 * "success" and the entity could read its data, FAILED otherwise.
 */
public enum ServerRet {
    OK,
    FAILED
}
