/*
 * Builds the query frame for the multi-channel network configuration. Unlike most sibling commands
 * it keeps no payload field. On every call, getQueryMoreAisleBytes writes a fixed zero body after
 * the command block, sets that length on the header and places the header first.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;

/**
 * 查询多通道网络配置
 */
public class QueryMoreAisleCommand {

    private static final String TAG = "QueryMoreAisleCommand";

    private HeadCommand headCommand;
    private CommonCommand commonCommand;

    public QueryMoreAisleCommand() {
        headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
        // The last argument here is 0x00010000, where the sibling query commands pass 0x00.
        commonCommand = new CommonCommand(0x00, 0x00, 0xCE, 0x01, 0x90, 0x01, 0x00010000);
    }

    public byte[] getQueryMoreAisleBytes(){
        SimpleByteBuffer commonCommandBuf = new SimpleByteBuffer();
        commonCommandBuf.appendBytes(commonCommand.getCommonCommandByte());
        // Passing null yields 30 zero bytes. With the seven zero bytes that follow, the body after
        // the command block is 37 bytes (30 + 2 + 5 × 1).
        commonCommandBuf.appendBytes(domainTo30Bytes(null));
        commonCommandBuf.appendBytes(new byte[2]);
        commonCommandBuf.appendBytes(new byte[1]);
        commonCommandBuf.appendBytes(new byte[1]);
        commonCommandBuf.appendBytes(new byte[1]);
        commonCommandBuf.appendBytes(new byte[1]);
        commonCommandBuf.appendBytes(new byte[1]);
        byte[] commonCommandInfoBytes = commonCommandBuf.getBuffer();

        SimpleByteBuffer headCommandBuf = new SimpleByteBuffer();
        headCommand.setDataLength(commonCommandInfoBytes.length);
        headCommandBuf.appendBytes(headCommand.getHeadCommandByte());
        headCommandBuf.appendBytes(commonCommandInfoBytes);

        Log.i(TAG,"↑------查询多通道网络配置");

        return  headCommandBuf.getBuffer();
    }

    /**
     * Copies name.getBytes(), in the platform default charset, into a 30-byte array and zero-fills
     * the rest. For example, "abc" gives 3 bytes then 27 zeros, and any bytes past 30 are dropped.
     * Null returns 30 zeros directly.
     */
    public byte[] domainTo30Bytes(String name){
        if (name == null){
            return new byte[30];
        } else {
            byte[] nameBytes = name.getBytes();
            int length = nameBytes.length;

            byte[] bytes = new byte[30];
            int i = 0;
            for (int j = 0; j < 30; j++) {
                if (j < length){
                    bytes[j] = nameBytes[i];
                    i++;
                } else {
                    bytes[j] = 0x00;
                }
            }

            return bytes;
        }
    }

    @Override
    public String toString() {
        return "QuerySvrIPCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                '}';
    }
}
