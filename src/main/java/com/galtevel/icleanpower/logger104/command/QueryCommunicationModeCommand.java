/*
 * Builds the 0xC6 query for the communication mode and takes no input.
 * getQueryCommunicationModeCommandBytes puts the common command bytes and one fixed payload byte
 * behind a two-byte head whose length field holds their total.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;

import java.util.Arrays;

/**
 * @功能描述: 通信方式查询（0xC6）
 **/
public class QueryCommunicationModeCommand {

    private static final String TAG = "QueryCommunicationModeCommand";

    private HeadCommand headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
    private CommonCommand commonCommand = new CommonCommand(0,0,198,1,144,1,0);
    /**
     * A single 0x00 byte is the whole payload, so the head length is the common byte count plus 1.
     */
    private byte[] customData = {(byte) 0x00};    /* 通信方式 */

    /**
     * 获取通信方式查询命令
     * @return
     */
    public byte[] getQueryCommunicationModeCommandBytes(){
        SimpleByteBuffer commonByteBuffer = new SimpleByteBuffer();
        commonByteBuffer.appendBytes(commonCommand.getCommonCommandByte());
        commonByteBuffer.appendBytes(customData);
        byte[] commonByte  = commonByteBuffer.getBuffer();
        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // This is set before getHeadCommandByte runs so the head carries the current length.
        headCommand.setDataLength(commonByte.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(commonByte);
        Log.i(TAG, "↑------通信方式查询");
        return buffer.getBuffer();
    }

    @Override
    public String toString() {
        return "QueryCommunicationModeCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
