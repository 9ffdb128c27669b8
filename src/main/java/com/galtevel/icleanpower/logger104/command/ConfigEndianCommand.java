/*
 * Builds the 0xB6 frame that sets a MODBUS address and endian value. The constructor packs both
 * values into a two-byte payload. getCofigEndianCommandBytes puts the payload after the common
 * command bytes, writes their total into the head's length field and places the head first. The
 * head object is a field, so each call overwrites its length before reading it.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;
import com.galtevel.icleanpower.utils.pnlogger.ModbusUtil;

import java.util.Arrays;

/**
 * @功能描述: 设置按ModBus大小端配置（0xB6）
 **/
public class ConfigEndianCommand {

    private static final String TAG = "ConfigEndianCommand";

    private HeadCommand headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
    /**
     * The third argument, 182, is the 0xB6 in the class comment.
     */
    private CommonCommand commonCommand = new CommonCommand(0,0,182,1,146,1,0);
    private byte[] customData;    /* MODBUS地址和大小端配置 */

    public ConfigEndianCommand(int addr, int endian) {
        this.customData = addrAndEndianToBytes(addr, endian);
    }

    /**
     * 获取MODBUS大小端配置命令
     * @return
     */
    public byte[] getCofigEndianCommandBytes(){
        SimpleByteBuffer commonByteBuffer = new SimpleByteBuffer();
        commonByteBuffer.appendBytes(commonCommand.getCommonCommandByte());
        commonByteBuffer.appendBytes(customData);
        byte[] commonByte  = commonByteBuffer.getBuffer();
        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // This is set before the head bytes are taken on the next line, because getHeadCommandByte
        // reads it; it counts the common bytes plus the 2 payload bytes only.
        headCommand.setDataLength(commonByte.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(commonByte);
        Log.i(TAG, "↑------MODBUS大小端配置");
        return buffer.getBuffer();
    }

    public byte[] addrAndEndianToBytes(int addr, int endian){
        byte[] addrAndEndianByte = new byte[2];
        // Only element 3 of each intToRegisters result is kept, so each value gives exactly one
        // byte and the payload is always 2 bytes, address first and then endian.
        addrAndEndianByte[0] =  ModbusUtil.intToRegisters(addr)[3];
        addrAndEndianByte[1] =  ModbusUtil.intToRegisters(endian)[3];
        return addrAndEndianByte;
    }

    @Override
    public String toString() {
        return "ConfigEndianCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
