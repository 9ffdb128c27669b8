/*
 * Builds the frame that sets a baud rate for an address: type code 183 in the common part,
 * followed by four bytes of custom data. getConfigBaudtateCommandBytes packs the common part and
 * the custom data into the body, stores the body length in the head, and returns the head followed
 * by the body. It logs on every call.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;
import com.galtevel.icleanpower.utils.pnlogger.ModbusUtil;

import java.util.Arrays;

public class ConfigBaudrateCommand {
    private static final String TAG="ConfigBaudrateCommand";

    private HeadCommand headCommand;
    private CommonCommand commonCommand;
    private byte[] customData;

    /**
     * The custom data is computed once here and reused by every later call, so a new rate needs a
     * new instance.
     */
    public ConfigBaudrateCommand(int addr, int baudrate) {
        headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
        commonCommand = new CommonCommand(0,0,183,
                0x01, 146,0x01,0);
        customData = addrAndBaudrateToBytes(addr,baudrate);
    }

    public byte[] getConfigBaudtateCommandBytes(){
        SimpleByteBuffer commonBuf = new SimpleByteBuffer();
        commonBuf.appendBytes(commonCommand.getCommonCommandByte());
        commonBuf.appendBytes(customData);
        byte[] bytes = commonBuf.getBuffer();
        SimpleByteBuffer headBuf = new SimpleByteBuffer();
        // This must run before getHeadCommandByte so the head carries this body's length: 17 bytes
        // here, 13 common plus 4 custom.
        headCommand.setDataLength(bytes.length);
        headBuf.appendBytes(headCommand.getHeadCommandByte());
        headBuf.appendBytes(bytes);
        Log.i(TAG,"↑------波特率配置");
        return headBuf.getBuffer();
    }

    /**
     * Byte 0 is element 3 of intToRegisters(addr). Bytes 1 to 3 are the first three bytes written
     * by appendIntLittleEndian, and its fourth byte is dropped.
     */
    public byte[] addrAndBaudrateToBytes(int addr, int baudrate) {
        byte[] bytes = new byte[4];
        bytes[0] = ModbusUtil.intToRegisters(addr)[3];

        SimpleByteBuffer buf = new SimpleByteBuffer();
        buf.appendIntLittleEndian(baudrate);
        byte[] body = buf.getBuffer();
        bytes[1] = body[0];
        bytes[2] = body[1];
        bytes[3] = body[2];
        return bytes;
    }

    @Override
    public String toString() {
        return "ConfigBaudrateCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
