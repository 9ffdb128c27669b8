/*
 * Builds the 0xB6 query for a device's MODBUS endian setting. The constructor packs the address
 * with an endian value of 0 into a two-byte payload. getQueryEndianCommandBytes puts that payload
 * after the common command bytes and behind a two-byte head that holds their combined length.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;
import com.galtevel.icleanpower.utils.pnlogger.ModbusUtil;

import java.util.Arrays;

/**
 * @功能描述: 按ModBus大小端查询设备（0xB6）
 **/
public class QueryEndianCommand {

    private static final String TAG = "QueryEndianCommand";

    private HeadCommand headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
    /**
     * The third argument, 182, is the 0xB6 in the class comment.
     */
    private CommonCommand commonCommand = new CommonCommand(0,0,182,1,144,1,0);
    private byte[] customData;    /* MODBUS地址和大小端配置 */
    public QueryEndianCommand(int addr) {
        // The endian argument is fixed at 0 in a query, so only the address varies.
        this.customData = addrAndEndianToBytes(addr, 0);
    }

    /**
     * 获取MODBUS大小端查询命令
     * @return
     */
    public byte[] getQueryEndianCommandBytes(){
        SimpleByteBuffer commonByteBuffer = new SimpleByteBuffer();
        commonByteBuffer.appendBytes(commonCommand.getCommonCommandByte());
        commonByteBuffer.appendBytes(customData);
        byte[] commonByte  = commonByteBuffer.getBuffer();
        SimpleByteBuffer buffer = new SimpleByteBuffer();
        headCommand.setDataLength(commonByte.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(commonByte);
        Log.i(TAG, "↑------MODBUS大小端查询");
        return buffer.getBuffer();
    }

    public byte[] addrAndEndianToBytes(int addr, int endian){
        byte[] addrAndEndianByte = new byte[2];
        // Element 3 of each intToRegisters result becomes one payload byte, address first and then
        // endian, so the payload is always 2 bytes.
        addrAndEndianByte[0] =  ModbusUtil.intToRegisters(addr)[3];
        addrAndEndianByte[1] =  ModbusUtil.intToRegisters(endian)[3];
        return addrAndEndianByte;
    }

    @Override
    public String toString() {
        return "QueryEndianCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
