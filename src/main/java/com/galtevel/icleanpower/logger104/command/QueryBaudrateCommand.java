/*
 * Builds the 0xB7 query for a device's MODBUS baud rate. The constructor packs the address with a
 * baud rate of 0 into a four-byte payload. getQueryBaudtateCommandBytes places that payload after
 * the common command bytes and behind a two-byte head that holds their combined length.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;
import com.galtevel.icleanpower.utils.pnlogger.ModbusUtil;

import java.util.Arrays;

/**
 * @功能描述: MODBUS波特率查询（0xB7）
 **/
public class QueryBaudrateCommand {

    private static final String TAG = "QueryBaudrateCommand";

    private HeadCommand headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
    private CommonCommand commonCommand = new CommonCommand(0,0,183,1,144,1,0);
    private byte[] customData;    /* MODBUS地址和波特率 */
    public QueryBaudrateCommand(int addr) {
        // The baud rate argument is fixed at 0 here, so only the address varies between queries.
        this.customData = addrAndBaudrateToBytes(addr, 0);
    }

    /**
     * 获取MODBUS波特率查询命令
     * @return
     */
    public byte[] getQueryBaudtateCommandBytes(){
        SimpleByteBuffer commonByteBuffer = new SimpleByteBuffer();
        commonByteBuffer.appendBytes(commonCommand.getCommonCommandByte());
        commonByteBuffer.appendBytes(customData);
        byte[] commonByte  = commonByteBuffer.getBuffer();
        SimpleByteBuffer buffer = new SimpleByteBuffer();
        headCommand.setDataLength(commonByte.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(commonByte);
        Log.i(TAG, "↑------MODBUS波特率查询");
        return buffer.getBuffer();
    }

    public byte[] addrAndBaudrateToBytes(int addr, int baudrate){
        byte[] addrAndBaudrateByte = new byte[4];
        // Payload byte 0 is element 3 of intToRegisters(addr), a single address byte.
        addrAndBaudrateByte[0] =  ModbusUtil.intToRegisters(addr)[3];
        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // The rate is written with appendIntLittleEndian, then buffer indexes 1 to 3 fill payload
        // bytes 1 to 3; index 0 is skipped, so only three bytes of the rate go into the payload.
        buffer.appendIntLittleEndian(baudrate);
        byte[] bufferByte  = buffer.getBuffer();
        addrAndBaudrateByte[1] =  bufferByte[1];
        addrAndBaudrateByte[2] =  bufferByte[2];
        addrAndBaudrateByte[3] =  bufferByte[3];
        return addrAndBaudrateByte;
    }

    @Override
    public String toString() {
        return "QueryBaudrateCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
