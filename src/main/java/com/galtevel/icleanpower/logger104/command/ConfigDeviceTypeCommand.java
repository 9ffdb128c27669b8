/*
 * Builds the 0xD1 frame that sets the device type. The constructor turns the device type string
 * into a payload once. getDeviceTypeBytes appends that payload to the common command bytes, stores
 * their combined length in the head, and then puts the two head bytes in front. Each call rebuilds
 * the frame from the fields.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.RegisterUtil;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;

/**
 * @功能描述: 配置设备类型（0xD1）
 **/
public class ConfigDeviceTypeCommand {

    private static final String TAG = "ConfigDeviceModelCommand";

    private HeadCommand headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
    /**
     * The third argument, 209, is the 0xD1 in the class comment.
     */
    private CommonCommand commonCommand = new CommonCommand(0,0,209,1,146,1,0);
    private byte[] customData;    /* 设备类型数据 */
    public ConfigDeviceTypeCommand(String deviceType) {
        // The payload comes from stringToBytes with a size argument of 20, and it is converted
        // only here, not on each frame.
        this.customData = RegisterUtil.stringToBytes(deviceType, 20);
    }

    /**
     * 获取设备类型配置命令
     * @return
     */
    public byte[] getDeviceTypeBytes(){
        SimpleByteBuffer commonByteBuffer = new SimpleByteBuffer();
        commonByteBuffer.appendBytes(commonCommand.getCommonCommandByte());
        commonByteBuffer.appendBytes(customData);
        byte[] commonByte  = commonByteBuffer.getBuffer();
        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // The length counts the common bytes plus the payload but not the two head bytes, and it
        // must be set before getHeadCommandByte reads it.
        headCommand.setDataLength(commonByte.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(commonByte);
        Log.i(TAG, "↑------设备类型配置");
        return buffer.getBuffer();
    }
}
