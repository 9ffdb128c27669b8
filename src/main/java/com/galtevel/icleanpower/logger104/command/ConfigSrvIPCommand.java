/*
 * Builds the 0xC8 frame that sets the server domain or IP and its port. The constructor fixes the
 * payload once. getCofigSrvIPBytes puts the payload after the common command bytes, writes their
 * total into the head's length field, and puts the two head bytes in front. The head is a field,
 * so each call overwrites its length before reading it.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.RegisterUtil;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;

import java.util.Arrays;

/**
 * @功能描述: 配置服务器域名/IP（0xC8）
 **/
public class ConfigSrvIPCommand {

    private static final String TAG = "ConfigIPCommand";

    private HeadCommand headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
    /**
     * The third argument, 200, is the 0xC8 in the class comment.
     */
    private CommonCommand commonCommand = new CommonCommand(0,0,200,1,146,1,0);
    private byte[] customData;    /* 服务器IP和端口配置 */

    /**
     * The payload is the server string sized by stringToBytes to 30, followed immediately by the
     * port register bytes. Ports above 32767 arrive as negative shorts with the same two bytes.
     */
    public ConfigSrvIPCommand(String server, short port) {
        SimpleByteBuffer buffer = new SimpleByteBuffer();
        byte[] serverByte = RegisterUtil.stringToBytes(server, 30);
        byte[] portByte = RegisterUtil.portToRegister(port);
        buffer.appendBytes(serverByte);
        buffer.appendBytes(portByte);
        this.customData = buffer.getBuffer();
    }

    /**
     * 获取服务器域名/IP配置命令
     * @return
     */
    public byte[] getCofigSrvIPBytes(){
        SimpleByteBuffer commonByteBuffer = new SimpleByteBuffer();
        commonByteBuffer.appendBytes(commonCommand.getCommonCommandByte());
        commonByteBuffer.appendBytes(customData);
        byte[] commonByte  = commonByteBuffer.getBuffer();
        SimpleByteBuffer buffer = new SimpleByteBuffer();
        // The length set here counts the common bytes plus the server and port payload, not the
        // two head bytes; getHeadCommandByte on the next line reads it.
        headCommand.setDataLength(commonByte.length);
        buffer.appendBytes(headCommand.getHeadCommandByte());
        buffer.appendBytes(commonByte);
        Log.i(TAG, "↑------服务器域名/IP配置");
        return buffer.getBuffer();
    }

    @Override
    public String toString() {
        return "ConfigSrvIPCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", customData=" + Arrays.toString(customData) +
                '}';
    }
}
