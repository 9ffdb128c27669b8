/*
 * Builds the query frame for downstream device information. Both constructors prepare a header, a
 * command block and a zero payload. getQuerySecondLineDeviceCommandBytes appends that payload to
 * the command block, sets the total on the header and puts the header bytes first.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;

import java.util.Arrays;

/**
 * 下联设备信息查询
 */
public class QuerySecondLineDeviceCommand {

    private static final String TAG = "QuerySecondLineDeviceCommand";

    private HeadCommand headCommand;
    private CommonCommand commonCommand;
    private byte[] customData;

    public QuerySecondLineDeviceCommand() {
        // The no-argument form is the same as passing false, so the command block gets 0x90.
        this(false);
    }

    public QuerySecondLineDeviceCommand(boolean isZh) {
        headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
        // isZh changes only the fifth argument: 0x190 when true, 0x90 when false. Every other
        // field is the same in both cases.
        commonCommand = new CommonCommand(0x00, 0x00, 0xC4, 0x01, isZh ? 0x190 : 0x90, 0x01, 0x00);

        // 5 empty 25-byte device entries
        SimpleByteBuffer commonCommandBuf = new SimpleByteBuffer();
        for (int i = 0; i < 5; i++) {
            commonCommandBuf.appendBytes(new byte[25]);
        }
        // Five blocks of 25 bytes give a 125-byte zero payload.
        customData = commonCommandBuf.getBuffer();
    }

    public byte[] getQuerySecondLineDeviceCommandBytes(){
        SimpleByteBuffer commonCommandBuf = new SimpleByteBuffer();
        commonCommandBuf.appendBytes(commonCommand.getCommonCommandByte());
        commonCommandBuf.appendBytes(customData);
        byte[] commonCommandInfoBytes = commonCommandBuf.getBuffer();

        SimpleByteBuffer headCommandBuf = new SimpleByteBuffer();
        // Called before getHeadCommandByte, so the header is taken only after its length is set.
        headCommand.setDataLength(commonCommandInfoBytes.length);
        headCommandBuf.appendBytes(headCommand.getHeadCommandByte());
        headCommandBuf.appendBytes(commonCommandInfoBytes);

        Log.i(TAG,"↑------查询下联设备信息");

        return  headCommandBuf.getBuffer();
    }

    @Override
    public String toString() {
        return "QuerySecondLineDeviceCommand{" +
                "headCommand=" + headCommand.toString() +
                ", commonCommand=" + commonCommand.toString() +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
