/*
 * Returns a fixed six-byte frame, newly allocated on every call.
 */
package com.galtevel.icleanpower.logger104.command;

/**
 * 固定的S帧命令
 */
public class SCommand {


    public byte[] getSCommandBytes (){
        return new byte[]{0x68, 0x04, 0x01, 0x00, 0x02, 0x00};
    }
}
