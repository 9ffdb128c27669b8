/*
 * Builds an outgoing frame that carries a batch of second-line device records. The body is a fixed
 * common block followed by each device's bytes in array order. A head is then put in front, with
 * its data length set from the finished body. A static hex formatter renders each device's bytes
 * for the log.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.bean.SecondLineDevice;
import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;

import java.math.BigInteger;
import java.util.Arrays;

public class SendSecondLineDeviceCommand {
    private static final String TAG = "SendSecondLineDeviceCommand";

    private HeadCommand headCommand;
    private CommonCommand commonCommand;

    private SecondLineDevice[] secondLineDevices;

    public SendSecondLineDeviceCommand(SecondLineDevice[] secondLineDevices) {
        this(secondLineDevices, false);
    }
    public SendSecondLineDeviceCommand(SecondLineDevice[] secondLineDevices, boolean isForeign) {
        this.secondLineDevices = secondLineDevices;
        headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
        // When isForeign is true, the fifth CommonCommand argument becomes 0x100 + 146 = 402;
        // otherwise it stays 146. Every other argument is fixed.
        commonCommand = new CommonCommand(0x00, 0x00, 196, 1, (isForeign?0x100:0)+146, 1, 0);
    }

    public byte[] getSendSecondLineDeviceCommandBytes() {
        SimpleByteBuffer simpleByteBuffer = new SimpleByteBuffer();
        simpleByteBuffer.appendBytes(commonCommand.getCommonCommandByte());
        int i =1;
        // A null array throws NullPointerException, and an empty one gives a body holding only the
        // common block. Each device's bytes are fetched twice, once for the log and once for the
        // buffer.
        for(SecondLineDevice secondLineDevice:secondLineDevices) {
            Log.e(TAG,"下联设备: "+i+"---数据:"+bytes2hex(secondLineDevice.getSecondLineDeviceBytes())+"\n");
            simpleByteBuffer.appendBytes(secondLineDevice.getSecondLineDeviceBytes());
            i++;
        }
        byte[] serverCommandBytes = simpleByteBuffer.getBuffer();
        simpleByteBuffer = new SimpleByteBuffer();
        // The length covers the common block and the device bytes, not the head, and must be set
        // before the head bytes are read so that they reflect it.
        headCommand.setDataLength(serverCommandBytes.length);
        simpleByteBuffer.appendBytes(headCommand.getHeadCommandByte());
        simpleByteBuffer.appendBytes(serverCommandBytes);
        Log.i(TAG, "↑------发送下联设备信息");
        return simpleByteBuffer.getBuffer();
    }
    public static String bytes2hex(byte[] bytes) {
        // Signum 1 makes BigInteger read the bytes as an unsigned value, whose hex string drops
        // leading zero bytes. The loop pads it back to two characters per byte: {0x00, 0x0A} gives
        // "a", padded to "000a".
        BigInteger bigInteger = new BigInteger(1, bytes);
        String str = bigInteger.toString(16);
        while (str.length() < bytes.length * 2) {
            str = "0" + str;
        }
        StringBuilder strBuidler = new StringBuilder();
        // Pairs are joined with single spaces and no trailing space. For "000a", index 0 appends
        // "00" and a space since 2 < 3, then index 2 appends "0a" and stops, giving "00 0A". An
        // empty array gives "0", which the loop skips, so the result is empty.
        for (int index = 0; index < str.length() - 1; index = index + 2) {// 16进制字符两两为一组加上一个空格
            strBuidler.append(str.substring(index, index + 2));
            if (index + 2 < str.length() - 1) {
                strBuidler.append(" ");
            }
        }
        return strBuidler.toString().toUpperCase();
    }

    @Override
    public String toString() {
        return "SendSecondLineDeviceCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", secondLineDevices=" + Arrays.toString(secondLineDevices) +
                '}';
    }
}
