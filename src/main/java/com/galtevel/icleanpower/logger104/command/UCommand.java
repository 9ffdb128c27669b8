/*
 * Supplies a fixed six-byte frame as a new array on every call.
 */
package com.galtevel.icleanpower.logger104.command;

public class UCommand {
    public byte[] getUCommandBytes() {
        return new byte[]{0x68, 0x4, 0x43, 0x00, 0x00, 0x00};
    }
}
