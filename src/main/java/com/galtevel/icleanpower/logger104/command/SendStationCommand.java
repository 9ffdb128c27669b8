/*
 * Builds the outgoing frame that sends one station record. A fixed common block plus the station's
 * bytes form the body, and a head sized to that body is placed in front.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.bean.StationInfo;
import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;

public class SendStationCommand {
    private static final String TAG = "SendStationCommand";

    private HeadCommand headCommand;
    private CommonCommand commonCommand;

    private StationInfo stationInfo;

    public SendStationCommand(StationInfo stationInfo) {
        this.stationInfo = stationInfo;
        headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
        // All CommonCommand arguments are constants, so every instance yields the same common
        // block and only stationInfo varies between frames.
        commonCommand = new CommonCommand(0x00, 0x00, 193, 1, 146, 1, 0);
    }

    public byte[] getSendStationCommandBytes() {
        SimpleByteBuffer simpleByteBuffer = new SimpleByteBuffer();
        simpleByteBuffer.appendBytes(commonCommand.getCommonCommandByte());
        // A null stationInfo given to the constructor throws NullPointerException here, when the
        // frame is built rather than when the object is created.
        simpleByteBuffer.appendBytes(stationInfo.getStationInfoBytes());
        byte[] serverCommandBytes = simpleByteBuffer.getBuffer();
        simpleByteBuffer = new SimpleByteBuffer();
        // Sets the head length to the body size, excluding the head, before the head bytes are
        // taken.
        headCommand.setDataLength(serverCommandBytes.length);
        simpleByteBuffer.appendBytes(headCommand.getHeadCommandByte());
        simpleByteBuffer.appendBytes(serverCommandBytes);
        Log.i(TAG, "↑------发送站点信息命令");
        return simpleByteBuffer.getBuffer();
    }

    @Override
    public String toString() {
        return "SendStationCommand{" +
                "headCommand=" + headCommand +
                ", commonCommand=" + commonCommand +
                ", stationInfo=" + stationInfo +
                '}';
    }
}
