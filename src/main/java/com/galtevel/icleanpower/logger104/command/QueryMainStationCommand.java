/*
 * Builds the frame that asks for the main station information. All fields are fixed in the
 * constructor. getSendDeviceCommandBytes appends a six-byte zero payload to the command block,
 * sets that length on the shared header, and returns the header followed by the body.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;

import java.util.Arrays;

/**
 * 查询主站信息
 */
public class QueryMainStationCommand {

    private static final String TAG = "QueryMainStationCommand";

    private HeadCommand headCommand;
    private CommonCommand commonCommand;
    private byte[] customData;

    public QueryMainStationCommand() {
        headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
        commonCommand = new CommonCommand(0x00, 0x00, 0xC2, 0x01, 0x90, 0x01, 0x00);
        // Six zero bytes, the same width as the IP-and-port payload that SendMainStationCommand
        // sends with the same 0xC2 code.
        customData = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    }

    public byte[] getSendDeviceCommandBytes(){
        SimpleByteBuffer commonCommandBuf = new SimpleByteBuffer();
        commonCommandBuf.appendBytes(commonCommand.getCommonCommandByte());
        commonCommandBuf.appendBytes(customData);
        byte[] commonCommandInfoBytes = commonCommandBuf.getBuffer();

        SimpleByteBuffer headCommandBuf = new SimpleByteBuffer();
        // Set before the header bytes are taken. A repeated call sets the same length again,
        // because the payload never changes.
        headCommand.setDataLength(commonCommandInfoBytes.length);
        headCommandBuf.appendBytes(headCommand.getHeadCommandByte());
        headCommandBuf.appendBytes(commonCommandInfoBytes);

        Log.i(TAG,"↑------查询主站信息");

        return  headCommandBuf.getBuffer();
    }

    @Override
    public String toString() {
        return "QueryMainStationCommand{" +
                "headCommand=" + headCommand.toString() +
                ", commonCommand=" + commonCommand.toString() +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
