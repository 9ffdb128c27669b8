/*
 * Builds the query frame for the server domain or IP configuration. No payload is stored. On each
 * call, getQuerySrvIPBytes writes a 30-byte empty domain field plus two zero bytes after the
 * command block, then sets that length on the header and puts the header first.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;

/**
 * 查询服务器域名/IP配置
 */
public class QuerySvrIPCommand {

    private static final String TAG = "QueryIPCommand";

    private HeadCommand headCommand;
    private CommonCommand commonCommand;

    public QuerySvrIPCommand() {
        headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
        commonCommand = new CommonCommand(0x00, 0x00, 0xC8, 0x01, 0x90, 0x01, 0x00);
    }

    public byte[] getQuerySrvIPBytes(){
        SimpleByteBuffer commonCommandBuf = new SimpleByteBuffer();
        commonCommandBuf.appendBytes(commonCommand.getCommonCommandByte());
        // An empty string copies nothing, so this is 30 zero bytes. With the next 2 bytes, the
        // body after the command block is 32 bytes.
        commonCommandBuf.appendBytes(domainTo30Bytes(""));
        commonCommandBuf.appendBytes(new byte[2]);
        byte[] commonCommandInfoBytes = commonCommandBuf.getBuffer();

        SimpleByteBuffer headCommandBuf = new SimpleByteBuffer();
        headCommand.setDataLength(commonCommandInfoBytes.length);
        headCommandBuf.appendBytes(headCommand.getHeadCommandByte());
        headCommandBuf.appendBytes(commonCommandInfoBytes);

        Log.i(TAG,"↑------查询服务器域名/IP配置");


        return  headCommandBuf.getBuffer();
    }

    /**
     * Copies up to 30 bytes of name.getBytes(), in the default charset, and zeroes the rest. For
     * example, "abc" gives 3 bytes and 27 zeros. Longer names are cut at 30 bytes, and null gives
     * 30 zeros.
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
