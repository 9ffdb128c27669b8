/*
 * Builds the frame that sends device information. The caller's DeviceInfo is kept by reference and
 * serialised only when getSendDeviceCommandBytes runs, so its state at that moment decides the
 * payload. Those bytes are appended to the command block, their total is set on the header, and
 * the header is put first.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.bean.DeviceInfo;
import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;

/**
 * 发送设备信息
 */
public class SendDeviceCommand {

    private static final String TAG = "SendDeviceCommand";

    private HeadCommand headCommand;
    private CommonCommand commonCommand;
    private DeviceInfo deviceInfo;

    public SendDeviceCommand(DeviceInfo deviceInfo) {
        // A null DeviceInfo is accepted here and fails only when the frame is built, at
        // getDeviceInfoBytes.
        this.deviceInfo = deviceInfo;
        headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
        commonCommand = new CommonCommand(0x00, 0x00, 0xC0, 0x01, 0x92, 0x01, 0x00);
    }

    public byte[] getSendDeviceCommandBytes(){
        SimpleByteBuffer commonCommandBuf = new SimpleByteBuffer();
        commonCommandBuf.appendBytes(commonCommand.getCommonCommandByte());
        commonCommandBuf.appendBytes(deviceInfo.getDeviceInfoBytes());
        byte[] commonCommandInfoBytes = commonCommandBuf.getBuffer();

        SimpleByteBuffer headCommandBuf = new SimpleByteBuffer();
        // The length is set before the header bytes are read, and it changes if the DeviceInfo
        // bytes change between calls.
        headCommand.setDataLength(commonCommandInfoBytes.length);
        headCommandBuf.appendBytes(headCommand.getHeadCommandByte());
        headCommandBuf.appendBytes(commonCommandInfoBytes);

        Log.i(TAG,"↑------发送设备信息");

        return  headCommandBuf.getBuffer();
    }

    @Override
    public String toString() {
        return "SendDeviceCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", deviceInfo=" + deviceInfo +
                '}';
    }

}
