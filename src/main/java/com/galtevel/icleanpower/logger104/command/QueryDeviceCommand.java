/*
 * Builds the 0xC0 device information query. Unlike the other builders it has no payload field:
 * getQueryDeviceBytes appends seven zero-filled blocks after the common command bytes, then sets
 * the head length to their total and puts the head first.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;

/**
 * @功能描述: 设备信息查询（0xC0）
 **/
public class QueryDeviceCommand {

    private static final String TAG = "QueryDeviceCommand";

    private HeadCommand headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
    private CommonCommand commonCommand = new CommonCommand(0,0,192,1,144,1,0);

    /**
     * 获取设备信息查询命令
     * @return
     */
    public byte[] getQueryDeviceBytes(){
        SimpleByteBuffer commonByteBuffer = new SimpleByteBuffer();
        commonByteBuffer.appendBytes(commonCommand.getCommonCommandByte());

        /* 设备信息的长度 */
        byte[] s1 = new byte[20];
        byte[] s2 = new byte[20];
        byte[] s3 = new byte[20];
        byte[] s4 = new byte[20];
        byte[] s5 = new byte[4];
        byte[] s6 = new byte[1];
        byte[] s7 = new byte[3];

        // Java fills new arrays with zeros, so these blocks are all zero bytes. In the order
        // listed they total 20 + 20 + 20 + 20 + 4 + 1 + 3 = 88 bytes.
        commonByteBuffer.appendBytes(s1);        /* 设备序列号 */
        commonByteBuffer.appendBytes(s2);        /* 制造商信息 */
        commonByteBuffer.appendBytes(s3);        /* 生产日期 */
        commonByteBuffer.appendBytes(s4);        /* 设备型号 */
        commonByteBuffer.appendBytes(s5);        /* 硬件版本 */
        commonByteBuffer.appendBytes(s6);        /* 操作系统版本 */
        commonByteBuffer.appendBytes(s7);        /* 保留 */
        byte[] commonByte  = commonByteBuffer.getBuffer();
        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // This is the common byte count plus 88, and it is recomputed on every call even though
        // the frame content never changes.
        headCommand.setDataLength(commonByte.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(commonByte);
        Log.i(TAG, "↑------查询设备信息");
        return buffer.getBuffer();
    }

    @Override
    public String toString() {
        return "QueryDeviceCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                '}';
    }
}
