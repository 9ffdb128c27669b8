/*
 * Builds the 0xD8 query for the maximum number of downstream devices. The frame is a two-byte
 * head, the common command bytes and a fixed one-byte payload, with the head length set to the
 * common byte count plus that one byte. The call logs through Log.e.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;

/**
 * @功能描述: 查询A数采下联设备最大数（0xD8）
 **/
public class QueryDeviceMaxConnectNumCommand {

    private static final String TAG = "QueryDeviceMaxConnectNumCommand--查询A数采下联设备最大数";

    private HeadCommand headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
    private CommonCommand commonCommand = new CommonCommand(0,0,216,1,144,1,0);
    /**
     * The single 0x00 byte is fixed; no constructor or setter changes it.
     */
    private byte[] customData = {(byte) 0x00};

    /**
     * 获取下联设备最大数查询命令
     * @return
     */
    public byte[] getQueryDeviceMaxConnectNumCommandBytes(){
        SimpleByteBuffer commonByteBuffer = new SimpleByteBuffer();
        commonByteBuffer.appendBytes(commonCommand.getCommonCommandByte());
        commonByteBuffer.appendBytes(customData);
        byte[] commonByte  = commonByteBuffer.getBuffer();
        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // The length must be set before the head bytes are read on the next line.
        headCommand.setDataLength(commonByte.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(commonByte);
        Log.e(TAG, "--------查询A版数采下联设备最大配置数");
        return buffer.getBuffer();
    }
}
