/*
 * Builds the frame that writes a device ESN: type code 208, with the ESN converted by
 * RegisterUtil.stringToBytes using 20 as its size argument. getDeviceEsnBytes appends that data to
 * the common part, sets the head's length to the body size, and returns the head followed by the
 * body, logging on every call.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.RegisterUtil;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;

public class ConfigDeviceEsnCommand {
    private static final String TAG="ConfigDeviceEsnCommand";

    private HeadCommand headCommand;
    private CommonCommand commonCommand;
    private byte[] customData;

    public ConfigDeviceEsnCommand(String esn) {
        headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
        commonCommand = new CommonCommand(0,0,208,
                0x01, 146,0x01,0);
        customData = RegisterUtil.stringToBytes(esn,20);
    }

    public byte[] getDeviceEsnBytes() {
        SimpleByteBuffer commonBuf = new SimpleByteBuffer();
        commonBuf.appendBytes(commonCommand.getCommonCommandByte());
        commonBuf.appendBytes(customData);
        byte[] bytes = commonBuf.getBuffer();
        SimpleByteBuffer headBuf = new SimpleByteBuffer();
        // The head is encoded after this step, so its length field matches the body built just
        // above.
        headCommand.setDataLength(bytes.length);
        headBuf.appendBytes(headCommand.getHeadCommandByte());
        headBuf.appendBytes(bytes);
        Log.i(TAG,"↑------设备ESN配置");
        return headBuf.getBuffer();
    }
}
