/*
 * Builds the version query frame. The constructor fixes a header, a command block and six zero
 * bytes of payload. getQueryVersionCommandBytes appends them to the command block, sets the total
 * on the header and puts the header in front.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;

import java.util.Arrays;

/**
 * 版本查询
 */
public class QueryVersionCommand {

    private static final String TAG = "QueryVersionCommand";

    private HeadCommand headCommand;
    private CommonCommand commonCommand;
    private byte[] customData;

    public QueryVersionCommand() {
        headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
        commonCommand = new CommonCommand(0x00, 0x00, 0xB9, 0x01, 0x90, 0x01, 0x00);
        // Six zero bytes. The bytes from getCommonCommandByte are added on top of these when the
        // length is computed.
        customData = new byte[]{0x00,0x00,0x00,0x00,0x00,0x00};
    }

    public byte[] getQueryVersionCommandBytes (){
        SimpleByteBuffer commonCommandBuf = new SimpleByteBuffer();
        commonCommandBuf.appendBytes(commonCommand.getCommonCommandByte());
        commonCommandBuf.appendBytes(customData);
        byte[] commonCommandInfoBytes = commonCommandBuf.getBuffer();

        SimpleByteBuffer headCommandBuf = new SimpleByteBuffer();
        // Set before getHeadCommandByte, so the header is read after its length is assigned.
        headCommand.setDataLength(commonCommandInfoBytes.length);
        headCommandBuf.appendBytes(headCommand.getHeadCommandByte());
        headCommandBuf.appendBytes(commonCommandInfoBytes);

        Log.i(TAG,"↑------版本查询");

        return headCommandBuf.getBuffer();
    }

    @Override
    public String toString() {
        return "QueryVersionCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
