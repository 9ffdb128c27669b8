/*
 * Builds the frame that starts a table import. The constructor fixes a header, a command block and
 * a one-byte payload of 0x01. getSendImportTableStartCommandBytes appends the payload to the
 * command block, sets that total on the header and puts the header bytes first.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;

import java.util.Arrays;

/**
 * 发送导表启动命令
 */
public class SendImportTableStartCommand {

    private static final String TAG = "SendImportTableStartCommand";

    private HeadCommand headCommand;
    private CommonCommand commonCommand;
    private byte[] customData;

    public SendImportTableStartCommand() {
        headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
        commonCommand = new CommonCommand(0x00, 0x00, 0xC5, 0x01, 0x8C, 0x01, 0x00);

        // The only payload byte is 0x01, where the one-byte init-status query sends 0x00.
        customData = new byte[]{0x01};
    }

    public byte[] getSendImportTableStartCommandBytes() {
        SimpleByteBuffer commonCommandBuf = new SimpleByteBuffer();
        commonCommandBuf.appendBytes(commonCommand.getCommonCommandByte());
        commonCommandBuf.appendBytes(customData);
        byte[] commonCommandInfoBytes = commonCommandBuf.getBuffer();

        SimpleByteBuffer headCommandBuf = new SimpleByteBuffer();
        // Called before getHeadCommandByte, so the header is read after the length is set.
        headCommand.setDataLength(commonCommandInfoBytes.length);
        headCommandBuf.appendBytes(headCommand.getHeadCommandByte());
        headCommandBuf.appendBytes(commonCommandInfoBytes);

        Log.i(TAG, "↑------发送导表启动信息");

        return headCommandBuf.getBuffer();
    }

    @Override
    public String toString() {
        return "SendImportTableStartCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }

}
