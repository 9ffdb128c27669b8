/*
 * Builds the 0xce multi-channel frame that carries an IP, a port, a MODBUS address and an endian
 * value together. The constructor joins these into one payload in a fixed order.
 * getCofigMoreAisleCommandBytes then adds the common command bytes and the two-byte head, whose
 * length field counts everything after the head. Because setCustomData can replace the payload,
 * each frame uses whatever payload is stored when the method runs.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.RegisterUtil;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;
import com.galtevel.icleanpower.utils.pnlogger.ModbusUtil;

import java.util.Arrays;

public class ConfigMoreAisleCommand {
    private static final String TAG = "ConfigMoreAisleCommand";

    private HeadCommand headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
    private CommonCommand commonCommand = new CommonCommand(0,0,0xce,1,146,1,0x01);
    private byte[] customData;    /* IP、端口、MODBUS地址和大小端配置 */

    public ConfigMoreAisleCommand(String ip, int port, int addr, int endian) {
        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // The append order below sets the layout: the IP string sized by stringToBytes with 30,
        // then the port register bytes, then one address byte and one endian byte.
        byte[] ipByte = RegisterUtil.stringToBytes(ip, 30);
        byte[] portByte = RegisterUtil.portToRegister(port);
        byte[] addrAndEndianByte = addrAndEndianToBytes(addr, endian);
        buffer.appendBytes(ipByte);
        buffer.appendBytes(portByte);
        buffer.appendBytes(addrAndEndianByte);
        this.customData = buffer.getBuffer();
    }

    /**
     * 获取多通道配置命令
     * @return
     */
    public byte[] getCofigMoreAisleCommandBytes(){
        SimpleByteBuffer commonByteBuffer = new SimpleByteBuffer();
        commonByteBuffer.appendBytes(commonCommand.getCommonCommandByte());
        commonByteBuffer.appendBytes(customData);
        byte[] commonByte  = commonByteBuffer.getBuffer();
        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // The length follows the current payload size, so it changes if setCustomData stored a
        // different array.
        headCommand.setDataLength(commonByte.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(commonByte);
        Log.i(TAG, "↑------多通道配置命令");
        return buffer.getBuffer();
    }

    public byte[] addrAndEndianToBytes(int addr, int endian){
        byte[] addrAndEndianByte = new byte[2];
        // Keeps element 3 of each intToRegisters result, so the address and the endian value each
        // become a single byte.
        addrAndEndianByte[0] =  ModbusUtil.intToRegisters(addr)[3];
        addrAndEndianByte[1] =  ModbusUtil.intToRegisters(endian)[3];
        return addrAndEndianByte;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it show up in later frames.
     */
    public byte[] getCustomData() {
        return customData;
    }

    /**
     * The array is stored as given and used by the next getCofigMoreAisleCommandBytes call, and
     * the head length there follows its size.
     */
    public void setCustomData(byte[] customData) {
        this.customData = customData;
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
