/*
 * Builds the station information query frame. The constructor stores a StationInfo filled with
 * placeholder values. getSendStationCommandBytes serialises it through getStationInfoBytes,
 * appends that to the command block, sets the combined length on the header and puts the header
 * first.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.bean.StationInfo;
import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;

/**
 * 查询站点信息
 */
public class QueryStationCommand {

    private static final String TAG = "QueryStationCommand";

    private HeadCommand headCommand;
    private CommonCommand commonCommand;
    private StationInfo stationInfo;

    public QueryStationCommand() {
        headCommand = new HeadCommand(GlobsConstant.FRAME_START_SYMBOL);
        commonCommand = new CommonCommand(0x00, 0x00, 0xC1, 0x01, 0x90, 0x01, 0x00);
        // Both strings are a single NUL character and both numbers are 0.0. The payload size
        // depends on how getStationInfoBytes encodes these values.
        stationInfo= new StationInfo("\0","\0",0.0,0.0);
    }

    public byte[] getSendStationCommandBytes(){
        SimpleByteBuffer commonCommandBuf = new SimpleByteBuffer();
        commonCommandBuf.appendBytes(commonCommand.getCommonCommandByte());
        commonCommandBuf.appendBytes(stationInfo.getStationInfoBytes());
        byte[] commonCommandInfoBytes = commonCommandBuf.getBuffer();

        SimpleByteBuffer headCommandBuf = new SimpleByteBuffer();
        // The length is set before the header bytes are read, so the header carries this frame's
        // length.
        headCommand.setDataLength(commonCommandInfoBytes.length);
        headCommandBuf.appendBytes(headCommand.getHeadCommandByte());
        headCommandBuf.appendBytes(commonCommandInfoBytes);

        Log.i(TAG,"↑------查询站点信息");

        return   headCommandBuf.getBuffer();
    }

    @Override
    public String toString() {
        return "QueryStationCommand{" +
                "headCommand=" + headCommand.toString() +
                ", commonCommand=" + commonCommand.toString() +
                ", stationInfo=" + stationInfo.toString() +
                '}';
    }

}
