/*
 * Builds the 0xB5 frame that sets the device IP. The constructor converts a dotted IP string into
 * a four-byte payload. getCofigIPBytes places that payload after the common command bytes and
 * behind a two-byte head whose length field counts both. A malformed IP fails in the constructor,
 * before any frame can be built.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;
import com.galtevel.icleanpower.utils.pnlogger.ModbusUtil;

import java.util.Arrays;

/**
 * @功能描述: 配置设备IP（0xB5）
 **/
public class ConfigIPCommand {

    private static final String TAG = "ConfigIPCommand";

    private HeadCommand headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
    private CommonCommand commonCommand = new CommonCommand(0,0,181,1,146,1,0);
    private byte[] customData;    /* 设备IP数据 */

    public ConfigIPCommand(String ip) {
        this.customData = ipToBytes(ip);
    }

    /**
     * 获取设备IP配置命令
     * @return
     */
    public byte[] getCofigIPBytes(){
        SimpleByteBuffer commonByteBuffer = new SimpleByteBuffer();
        commonByteBuffer.appendBytes(commonCommand.getCommonCommandByte());
        commonByteBuffer.appendBytes(customData);
        byte[] commonByte  = commonByteBuffer.getBuffer();
        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // The length is 4 payload bytes plus the common byte count, and it must be set before the
        // head bytes are read.
        headCommand.setDataLength(commonByte.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(commonByte);
        Log.i(TAG, "↑------设备IP配置");
        return buffer.getBuffer();
    }

    public byte[] ipToBytes(String ip){
        String[] ipStrs = ip.split("\\.");
        byte[] ipBytes = new byte[4];
        // Integer.parseInt throws NumberFormatException on a non-numeric part, and only element 3
        // of each intToRegisters result is kept, one byte per octet.
        ipBytes[0] =  ModbusUtil.intToRegisters(Integer.parseInt(ipStrs[0]))[3];
        ipBytes[1] =  ModbusUtil.intToRegisters(Integer.parseInt(ipStrs[1]))[3];
        ipBytes[2] =  ModbusUtil.intToRegisters(Integer.parseInt(ipStrs[2]))[3];
        ipBytes[3] =  ModbusUtil.intToRegisters(Integer.parseInt(ipStrs[3]))[3];
        return ipBytes;
    }

    @Override
    public String toString() {
        return "ConfigIPCommand{" +
                "headCommand=" + headCommand.toString() +
                ", commonCommand=" + commonCommand.toString() +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
