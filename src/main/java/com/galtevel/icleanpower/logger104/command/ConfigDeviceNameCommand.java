/*
 * Builds the frame that writes a device name: type code 211, with the name converted by
 * RegisterUtil.stringToBytes using a size argument of 20. getDeviceNameBytes appends that data to
 * the 13-byte common part, records the body length in the head, and returns the head followed by
 * the body, logging on every call.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.RegisterUtil;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;

public class ConfigDeviceNameCommand {
    private static final String TAG="ConfigDeviceNameCommand";

    private HeadCommand headCommand;
    private CommonCommand commonCommand;
    private byte[] customData;

    public ConfigDeviceNameCommand(String deviceName) {
        headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
        commonCommand = new CommonCommand(0,0,211,
                0x01, 146,0x01,0);
        customData = RegisterUtil.stringToBytes(deviceName,20);
    }

    public byte[] getDeviceNameBytes() {
        SimpleByteBuffer commonBuf = new SimpleByteBuffer();
        commonBuf.appendBytes(commonCommand.getCommonCommandByte());
        commonBuf.appendBytes(customData);
        byte[] bytes = commonBuf.getBuffer();
        SimpleByteBuffer headBuf = new SimpleByteBuffer();
        // Runs before getHeadCommandByte so the encoded head carries the length of this body.
        headCommand.setDataLength(bytes.length);
        headBuf.appendBytes(headCommand.getHeadCommandByte());
        headBuf.appendBytes(bytes);
        Log.i(TAG,"↑------设备名称配置");
        return headBuf.getBuffer();
    }
}
