/*
 * Produces a fixed frame whose body is a common block and a single custom byte, with a head in
 * front carrying that body's length. Nothing varies between instances.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;

import java.util.Arrays;

public class SendStopStationCommand {
    private static final String TAG = "SendStopStationCommand";

    private HeadCommand headCommand;
    private CommonCommand commonCommand;
    private byte[] customData;

    public SendStopStationCommand() {
        headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
        commonCommand = new CommonCommand(0x06, 0x02, 195, 1, 141, 1, 0);
        // The one-byte payload 0x8D equals 141, the same value passed as the fifth CommonCommand
        // argument above.
        customData = new byte[]{(byte) 0x8D};
    }

    public byte[] getSendStopStationCommandBytes() {
        SimpleByteBuffer simpleByteBuffer = new SimpleByteBuffer();
        simpleByteBuffer.appendBytes(commonCommand.getCommonCommandByte());
        simpleByteBuffer.appendBytes(customData);
        byte[] serverCommandBytes = simpleByteBuffer.getBuffer();
        simpleByteBuffer = new SimpleByteBuffer();
        // The body length is the common block plus one byte. The head is read only after this is
        // set, so the two agree.
        headCommand.setDataLength(serverCommandBytes.length);
        simpleByteBuffer.appendBytes(headCommand.getHeadCommandByte());
        simpleByteBuffer.appendBytes(serverCommandBytes);
        Log.i(TAG, "↑------发送停止建站");
        return simpleByteBuffer.getBuffer();
    }

    @Override
    public String toString() {
        return "SendStopStationCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
