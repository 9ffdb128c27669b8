/*
 * Builds the frame that queries the main station's initialisation status. The constructor sets a
 * header, a command block and a one-byte zero payload. getQueryInitStatusCommandBytes appends the
 * payload to the command block, sets that combined length on the header, then puts the header
 * bytes first.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;

import java.util.Arrays;

/**
 * 查询主站初始化状态
 */
public class QueryInitStatusCommand {

    private static final String TAG = "QueryInitStatusCommand";

    private HeadCommand headCommand;
    private CommonCommand commonCommand;
    private byte[] customData;

    public QueryInitStatusCommand() {
        headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
        commonCommand = new CommonCommand(0x00, 0x00, 0xBD, 0x01, 0x06, 0x01, 0x00);
        // A single zero byte is the whole payload, so the body after the command block is one byte
        // long.
        customData = new byte[]{0x00};
    }

    public byte[] getQueryInitStatusCommandBytes() {
        SimpleByteBuffer commonCommandBuf = new SimpleByteBuffer();
        commonCommandBuf.appendBytes(commonCommand.getCommonCommandByte());
        commonCommandBuf.appendBytes(customData);
        byte[] commonCommandInfoBytes = commonCommandBuf.getBuffer();

        SimpleByteBuffer headCommandBuf = new SimpleByteBuffer();
        // Must run before getHeadCommandByte, so the header is read only after it holds this
        // frame's payload length.
        headCommand.setDataLength(commonCommandInfoBytes.length);
        headCommandBuf.appendBytes(headCommand.getHeadCommandByte());
        headCommandBuf.appendBytes(commonCommandInfoBytes);

        Log.i(TAG, "↑------查询主站初始化状态");

        return headCommandBuf.getBuffer();
    }

    @Override
    public String toString() {
        return "QueryInitStatusCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
