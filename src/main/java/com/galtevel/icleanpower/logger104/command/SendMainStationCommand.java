/*
 * Builds the frame that sets the main station address. The constructor packs the IP and port into
 * six bytes once, so bad input fails at construction. getSendDeviceCommandBytes appends these
 * bytes to the command block, sets the total on the header and puts the header bytes first.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;
import com.galtevel.icleanpower.utils.pnlogger.ModbusUtil;

import java.util.Arrays;

/**
 * 发送主站信息
 */
public class SendMainStationCommand {

    private static final String TAG = "SendMainStationCommand";

    /**
     * These two fields have package access, unlike the private payload.
     */
    HeadCommand headCommand;
    CommonCommand commonCommand;
    private byte[] customData;

    public SendMainStationCommand(String ip, int port) {
        headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
        commonCommand = new CommonCommand(0x00, 0x00, 0xC2, 0x01, 0x92, 0x01, 0x00);
        // Parsing errors from ipAndPortToBytes are thrown from the constructor, before any frame
        // exists.
        customData = ipAndPortToBytes(ip, port);
    }

    public byte[] getSendDeviceCommandBytes() {
        SimpleByteBuffer commonCommandBuf = new SimpleByteBuffer();
        commonCommandBuf.appendBytes(commonCommand.getCommonCommandByte());
        commonCommandBuf.appendBytes(customData);
        byte[] commonCommandInfoBytes = commonCommandBuf.getBuffer();

        SimpleByteBuffer headCommandBuf = new SimpleByteBuffer();
        // The length is set before the header bytes are read. The payload is always six bytes.
        headCommand.setDataLength(commonCommandInfoBytes.length);
        headCommandBuf.appendBytes(headCommand.getHeadCommandByte());
        headCommandBuf.appendBytes(commonCommandInfoBytes);

        Log.i(TAG, "↑------发送主站信息命令");

        return headCommandBuf.getBuffer();
    }

    /**
     * Bytes 0 to 3 take element [3] of intToRegisters for each dotted part. Bytes 4 and 5 take the
     * two port bytes from unsignedShortToRegister in swapped order, index 1 then index 0. Fewer
     * than four parts throws ArrayIndexOutOfBoundsException, extra parts are ignored, and a
     * non-numeric part throws NumberFormatException.
     */
    public byte[] ipAndPortToBytes(String ip, int port) {
        String[] ips = ip.split("\\.");
        int ip0 = Integer.parseInt(ips[0]);
        int ip1 = Integer.parseInt(ips[1]);
        int ip2 = Integer.parseInt(ips[2]);
        int ip3 = Integer.parseInt(ips[3]);

        byte[] bytes = new byte[6];
        bytes[0] = ModbusUtil.intToRegisters(ip0)[3];
        bytes[1] = ModbusUtil.intToRegisters(ip1)[3];
        bytes[2] = ModbusUtil.intToRegisters(ip2)[3];
        bytes[3] = ModbusUtil.intToRegisters(ip3)[3];

        byte[] portBytes = ModbusUtil.unsignedShortToRegister(port);
        bytes[4] = portBytes[1];
        bytes[5] = portBytes[0];

        return bytes;
    }

    @Override
    public String toString() {
        return "SendMainStationCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
