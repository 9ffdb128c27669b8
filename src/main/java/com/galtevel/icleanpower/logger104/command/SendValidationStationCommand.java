/*
 * Produces a fixed frame whose body is a common block with constant arguments and one payload byte
 * of 0x01, behind a head set to that body's length.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;

import java.util.Arrays;

public class SendValidationStationCommand {
    private static final String TAG = "SendValidationStationCommand";

    private HeadCommand headCommand;
    private CommonCommand commonCommand;
    private byte[] customData;

    public SendValidationStationCommand() {
        headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
        // Unlike the stop frame's first two arguments, 0x06 and 0x02, these are zero, and the
        // fifth argument is 139 instead of 141.
        commonCommand = new CommonCommand(0x00, 0x00, 195, 1, 139, 1, 0);
        customData = new byte[]{(byte) 0x01};
    }

    public byte[] getSendValidationStationCommandBytes() {
        SimpleByteBuffer simpleByteBuffer = new SimpleByteBuffer();
        simpleByteBuffer.appendBytes(commonCommand.getCommonCommandByte());
        simpleByteBuffer.appendBytes(customData);
        byte[] serverCommandBytes = simpleByteBuffer.getBuffer();
        simpleByteBuffer = new SimpleByteBuffer();
        // The head length must be set from the finished body before its bytes are read; here it
        // counts the common block plus the one payload byte.
        headCommand.setDataLength(serverCommandBytes.length);
        simpleByteBuffer.appendBytes(headCommand.getHeadCommandByte());
        simpleByteBuffer.appendBytes(serverCommandBytes);
        Log.i(TAG, "↑------发送确认建站站信息");
        return simpleByteBuffer.getBuffer();
    }

    @Override
    public String toString() {
        return "SendValidationStationCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
