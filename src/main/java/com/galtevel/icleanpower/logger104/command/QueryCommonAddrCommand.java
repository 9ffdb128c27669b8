/*
 * Builds the 0xB8 query for the common address. It takes no input, so every call produces the same
 * frame: the two-byte head, the common command bytes and a fixed payload. The head's length field
 * counts the common bytes plus the two payload bytes.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;

import java.util.Arrays;

/**
 * @功能描述: 查询公共地址（0xB8）
 **/
public class QueryCommonAddrCommand {

    private static final String TAG = "QueryCommonAddrCommand";

    private HeadCommand headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
    private CommonCommand commonCommand = new CommonCommand(0,0,184,1,144,1,0);
    /**
     * The payload is a fixed 0xFF 0xFF; with no constructor or setter it never changes.
     */
    private byte[] customData = {(byte) 0xFF, (byte) 0xFF};    /* 公共地址 */

    /**
     * 获取查询公共地址命令
     * @return
     */
    public byte[] getQueryCommonAddrCommandBytes(){
        SimpleByteBuffer commonByteBuffer = new SimpleByteBuffer();
        commonByteBuffer.appendBytes(commonCommand.getCommonCommandByte());
        commonByteBuffer.appendBytes(customData);
        byte[] commonByte  = commonByteBuffer.getBuffer();
        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // The length must be set before the head bytes are read on the next line; here it is the
        // common byte count plus 2.
        headCommand.setDataLength(commonByte.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(commonByte);
        Log.i(TAG, "↑------查询公共地址");
        return buffer.getBuffer();
    }

    @Override
    public String toString() {
        return "QueryCommonAddrCommand{" +
                "headCommand=" + headCommand.toString() +
                ", commonCommand=" + commonCommand.toString() +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
