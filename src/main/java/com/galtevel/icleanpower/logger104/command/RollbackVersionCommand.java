/*
 * Builds the frame that rolls the controller back to a given version. The constructor parses the
 * version string into a three-byte payload once, so a malformed string fails at construction
 * rather than when the frame is built. getRollbackVersionCommandBytes then appends the payload to
 * the command block, sets the total on the header and puts the header first.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;

import java.util.Arrays;

/**
 * 版本回退
 */
public class RollbackVersionCommand {

    private static final String TAG = "RollbackVersionCommand";

    private HeadCommand headCommand;
    private CommonCommand commonCommand;
    private byte[] customData; // 主控器程序版本

    public RollbackVersionCommand(String verCode) {
        headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
        commonCommand = new CommonCommand(0x00, 0x00, 0xBA, 0x01, 0x92, 0x01, 0x00);
        // Parsing errors surface here. A non-hex part throws NumberFormatException, and fewer than
        // three parts throws ArrayIndexOutOfBoundsException.
        customData = rollbackVerCodeToBytes2(verCode);
    }

    public byte[] getRollbackVersionCommandBytes(){
        SimpleByteBuffer commonCommandBuf = new SimpleByteBuffer();
        commonCommandBuf.appendBytes(commonCommand.getCommonCommandByte());
        commonCommandBuf.appendBytes(customData);
        byte[] commonCommandInfoBytes = commonCommandBuf.getBuffer();

        SimpleByteBuffer headCommandBuf = new SimpleByteBuffer();
        // The length is set before the header bytes are read. The payload is always three bytes.
        headCommand.setDataLength(commonCommandInfoBytes.length);
        headCommandBuf.appendBytes(headCommand.getHeadCommandByte());
        headCommandBuf.appendBytes(commonCommandInfoBytes);

        Log.i(TAG,"↑------版本回滚");

        return  headCommandBuf.getBuffer();
    }

    // "a.b.c" with hex parts, stored in reverse order
    public byte[] rollbackVerCodeToBytes2(String verCode) {
        // Example: "1.2.A" parses to 1, 2 and 0x0A and is stored as {0x0A, 0x02, 0x01}. The byte
        // casts keep only the low eight bits, so "1.2.1FF" stores 0xFF first. Parts after the
        // third are ignored.
        byte[] bytes = new byte[3];
        String[] split = verCode.split("\\.");

        int num = Integer.parseInt(split[2], 16);
        int bBit = Integer.parseInt(split[1], 16);
        int mBit = Integer.parseInt(split[0], 16);
        bytes[0] = (byte) num;
        bytes[1] = (byte) bBit;
        bytes[2] = (byte) mBit;
        return bytes;
    }

    @Override
    public String toString() {
        return "RollbackVersionCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
