/*
 * Builds the frame that sets the acquisition mode: type code 198 and one custom-data byte holding
 * the mode. The packing method puts the 13-byte common part and that byte into a 14-byte body. It
 * records that length in the head before encoding the head, then returns the head followed by the
 * body.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;

import java.util.Arrays;

public class ConfigCommunicationModeCommand {
    private static final String TAG="ConfigCommunicationModeCommand";

    private HeadCommand headCommand;
    private CommonCommand commonCommand;
    private byte[] customData;

    /**
     * Any byte value is accepted without a check.
     */
    public ConfigCommunicationModeCommand(byte acquisitionMode) {
        headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
        commonCommand = new CommonCommand(0,0,198,
                0x01, 146,0x01,0);
        customData = new byte[]{acquisitionMode};
    }

    public byte[] getCofigCommunicationModeCommandBytes() {
        SimpleByteBuffer commonBuf = new SimpleByteBuffer();
        commonBuf.appendBytes(commonCommand.getCommonCommandByte());
        commonBuf.appendBytes(customData);
        byte[] bytes = commonBuf.getBuffer();
        SimpleByteBuffer headBuf = new SimpleByteBuffer();
        // Setting the length before getHeadCommandByte keeps the head's length field matched to
        // this body.
        headCommand.setDataLength(bytes.length);
        headBuf.appendBytes(headCommand.getHeadCommandByte());
        headBuf.appendBytes(bytes);
        Log.i(TAG,"↑------通信方式配置");
        return headBuf.getBuffer();
    }

    @Override
    public String toString() {
        return "ConfigCommunicationModeCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
