/*
 * Builds the 0xBC frame that sets the reporting number. The constructor turns the phone string
 * into one byte per character. getConfigPhoneCommandBytes places that payload after the common
 * command bytes and behind a two-byte head that holds their combined length. Because the payload
 * length equals the string length, the head length varies with the number.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;
import com.galtevel.icleanpower.utils.pnlogger.CommonUtils;
import com.galtevel.icleanpower.utils.pnlogger.ModbusUtil;

import java.util.Arrays;

/**
 * @功能描述: 上报号码（0xBC）
 **/
public class ConfigPhoneCommand {

    private static final String TAG = "ConfigPhoneCommand";

    private HeadCommand headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
    private CommonCommand commonCommand = new CommonCommand(0,0,188,1,146,1,0);
    private byte[] customData;    /* 上报号码数据 */
    public ConfigPhoneCommand(String phone) {
        this.customData = phoneToBytes(phone);
    }

    /**
     * 获取上报号码配置命令
     * @return
     */
    public byte[] getConfigPhoneCommandBytes(){
        SimpleByteBuffer commonByteBuffer = new SimpleByteBuffer();
        commonByteBuffer.appendBytes(commonCommand.getCommonCommandByte());
        commonByteBuffer.appendBytes(customData);
        byte[] commonByte  = commonByteBuffer.getBuffer();
        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // For example, an 11-digit number adds 11 to the common byte count here.
        headCommand.setDataLength(commonByte.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(commonByte);
        Log.i(TAG, "↑------上报号码配置");
        return buffer.getBuffer();
    }

    public byte[] phoneToBytes(String phone){
        // One byte per char, so an empty string gives an empty payload and the frame carries only
        // the common bytes. A null string throws NullPointerException on phone.length().
        byte[] data = new byte[phone.length()];
        for(int i = 0; i < phone.length(); i++){
            // Each character goes through char2ASCII, and only the low byte of the result is kept.
            data[i] =  ModbusUtil.lowByte(CommonUtils.char2ASCII(phone.charAt(i)));
        }
        return data;
    }

    @Override
    public String toString() {
        return "ConfigPhoneCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
