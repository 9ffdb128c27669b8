/*
 * Builds the frame that writes a device model: type code 210, with the model text converted by
 * RegisterUtil.stringToBytes using a size argument of 20. getDeviceModelBytes appends that data to
 * the common part, stores the resulting body length in the head, and returns the head followed by
 * the body.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.RegisterUtil;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;

public class ConfigDeviceModelCommand {
    private static final String TAG="ConfigDeviceModelCommand";

    private HeadCommand headCommand;
    private CommonCommand commonCommand;
    private byte[] customData;

    public ConfigDeviceModelCommand(String model) {
        headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
        commonCommand = new CommonCommand(0,0,210,
                0x01, 146,0x01,0);
        customData = RegisterUtil.stringToBytes(model,20);
    }

    public byte[] getDeviceModelBytes() {
        SimpleByteBuffer commonBuf = new SimpleByteBuffer();
        commonBuf.appendBytes(commonCommand.getCommonCommandByte());
        commonBuf.appendBytes(customData);
        byte[] bytes = commonBuf.getBuffer();
        SimpleByteBuffer headBuf = new SimpleByteBuffer();
        // The length has to be set before the head is encoded, or the head would describe the
        // wrong body size.
        headCommand.setDataLength(bytes.length);
        headBuf.appendBytes(headCommand.getHeadCommandByte());
        headBuf.appendBytes(bytes);
        Log.i(TAG,"↑------设备型号配置");
        return headBuf.getBuffer();
    }
}
