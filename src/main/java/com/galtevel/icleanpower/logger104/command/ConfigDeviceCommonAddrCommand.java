/*
 * Builds the frame that sets a device common address: type code 184, with the address as two
 * custom-data bytes written by appendShortLittleEndian. The packing method joins the common part
 * and those bytes into a 15-byte body, writes that length into the head, and returns the head
 * followed by the body.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;

import java.util.Arrays;

public class ConfigDeviceCommonAddrCommand {
    private static final String TAG="ConfigDeviceCommonAddrCommand";

    private HeadCommand headCommand;
    private CommonCommand commonCommand;
    private byte[] customData;

    public ConfigDeviceCommonAddrCommand(short deviceAddr) {
        headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
        commonCommand = new CommonCommand(0,0,184,
                0x01, 146,0x01,0);
        // This address is only the payload. The common-address field in the common part still
        // comes from LocalData, not from deviceAddr.
        customData = addrToBytes(deviceAddr);
    }

    public byte[] getConfigDeviceCommonAddrCommandBytes(){
        SimpleByteBuffer commonBuf = new SimpleByteBuffer();
        commonBuf.appendBytes(commonCommand.getCommonCommandByte());
        commonBuf.appendBytes(customData);
        byte[] bytes = commonBuf.getBuffer();
        SimpleByteBuffer headBuf = new SimpleByteBuffer();
        headCommand.setDataLength(bytes.length);
        headBuf.appendBytes(headCommand.getHeadCommandByte());
        headBuf.appendBytes(bytes);
        Log.i(TAG,"↑------设备公共地址配置");
        return headBuf.getBuffer();
    }

    public byte[] addrToBytes(short addr) {
        SimpleByteBuffer buf =new SimpleByteBuffer();
        buf.appendShortLittleEndian(addr);
        return buf.getBuffer();
    }

    @Override
    public String toString() {
        return "ConfigDeviceCommonAddrCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
