/*
 * Builds the frame that queries the reported phone number. The constructor turns an
 * eleven-character placeholder of zeros into the payload through phoneToBytes.
 * getQueryPhoneCommandBytes appends that payload to the command block, sets the combined length on
 * the header and puts the header first.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;
import com.galtevel.icleanpower.utils.pnlogger.CommonUtils;
import com.galtevel.icleanpower.utils.pnlogger.ModbusUtil;

import java.util.Arrays;

/**
 * 查询手机号
 */
public class QueryPhoneCommand {

    private static final String TAG = "QueryPhoneCommand";

    private HeadCommand headCommand;
    private CommonCommand commonCommand;
    private byte[] customData; // 手机号

    public QueryPhoneCommand() {
        headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
        commonCommand = new CommonCommand(0x00, 0x00, 0xBC, 0x01, 0x90, 0x01, 0x00);
        // Eleven characters give an eleven-byte payload, one byte per character.
        customData = phoneToBytes("00000000000");
    }

    public byte[] getQueryPhoneCommandBytes(){
        SimpleByteBuffer commonCommandBuf = new SimpleByteBuffer();
        commonCommandBuf.appendBytes(commonCommand.getCommonCommandByte());
        commonCommandBuf.appendBytes(customData);
        byte[] commonCommandInfoBytes = commonCommandBuf.getBuffer();

        SimpleByteBuffer headCommandBuf = new SimpleByteBuffer();
        // Set before the header bytes are read, so they are produced after the length is known.
        headCommand.setDataLength(commonCommandInfoBytes.length);
        headCommandBuf.appendBytes(headCommand.getHeadCommandByte());
        headCommandBuf.appendBytes(commonCommandInfoBytes);

        Log.i(TAG,"↑------上报号码查询命令");

        return  headCommandBuf.getBuffer();
    }

    /**
     * The output has exactly phone.length() bytes, each the lowByte of char2ASCII for the matching
     * character. An empty string gives an empty array, and null throws NullPointerException at
     * length().
     */
    public byte[] phoneToBytes(String phone){
        int length = phone.length();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = ModbusUtil.lowByte(CommonUtils.char2ASCII(phone.charAt(i)));
        }
        return bytes;
    }


    @Override
    public String toString() {
        return "QueryPhoneCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
