/*
 * Builds the outgoing byte frame for an IP configuration query. The constructor fixes a header, a
 * command block and a four-byte payload of zero octets. getQueryIPBytes joins the command block
 * and payload, gives their total length to the header, and puts the header bytes in front. Each
 * call builds new buffers but reuses the same header object, whose length is set again every time.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;
import com.galtevel.icleanpower.utils.pnlogger.ModbusUtil;

import java.util.Arrays;

/**
 * 查询IP命令
 */
public class QueryIPCommand {

    private static final String TAG = "QueryIPCommand";

    private HeadCommand headCommand;
    private CommonCommand commonCommand;
    private byte[] customData;

    public QueryIPCommand() {
        headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
        commonCommand = new CommonCommand(0x00, 0x00, 0xB5, 0x01, 0x90, 0x01, 0x00);
        customData = ipToBytes("0.0.0.0");
    }

    public byte[] getQueryIPBytes(){
        SimpleByteBuffer commonCommandBuf = new SimpleByteBuffer();
        commonCommandBuf.appendBytes(commonCommand.getCommonCommandByte());
        commonCommandBuf.appendBytes(customData);
        byte[] commonCommandInfoBytes = commonCommandBuf.getBuffer();

        SimpleByteBuffer headCommandBuf = new SimpleByteBuffer();
        // The length is set before getHeadCommandByte is called, so the header bytes are produced
        // after the header holds this frame's payload length.
        headCommand.setDataLength(commonCommandInfoBytes.length);
        headCommandBuf.appendBytes(headCommand.getHeadCommandByte());
        headCommandBuf.appendBytes(commonCommandInfoBytes);

        Log.i(TAG,"↑------查询IP配置");

        return  headCommandBuf.getBuffer();
    }

    /**
     * Splits on literal dots and keeps element [3] of intToRegisters for each of the first four
     * parts. Fewer than four parts throws ArrayIndexOutOfBoundsException, extra parts are ignored,
     * and a non-numeric part throws NumberFormatException.
     */
    public byte[] ipToBytes(String ip){
        String[] ips = ip.split("\\.");
        int ip0 = Integer.parseInt(ips[0]);
        int ip1 = Integer.parseInt(ips[1]);
        int ip2 = Integer.parseInt(ips[2]);
        int ip3 = Integer.parseInt(ips[3]);

        byte[] bytes = new byte[4];
        bytes[0] = ModbusUtil.intToRegisters(ip0)[3];
        bytes[1] = ModbusUtil.intToRegisters(ip1)[3];
        bytes[2] = ModbusUtil.intToRegisters(ip2)[3];
        bytes[3] = ModbusUtil.intToRegisters(ip3)[3];
        return bytes;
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
