/*
 * Holds a station's id, name and coordinates, and getStationInfoBytes packs them into one 60-byte
 * record. The two string helpers supply the text blocks. The coordinates are scaled to integers
 * before ModbusUtil turns them into bytes. Unlike DeviceInfo, an over-long id here is not cut down
 * to size.
 */
package com.galtevel.icleanpower.logger104.bean;

import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;
import com.galtevel.icleanpower.utils.pnlogger.ModbusUtil;

import java.util.Arrays;

public class StationInfo {
    private String stationId;
    private String stationName;
    /**
     * When packed, the value is scaled by 10000 and truncated toward zero, so digits past the
     * fourth decimal place are lost.
     */
    private double longitude;
    private double latitude;

    /**
     * No argument is checked; a null id or name packs as a zero-filled block.
     */
    public StationInfo(String stationId, String stationName, double longitude, double latitude) {
        this.stationId = stationId;
        this.stationName = stationName;
        this.longitude = longitude;
        this.latitude = latitude;
    }


    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Layout is 32-byte id, 20-byte name, then longitude and latitude each as 4 bytes. A
     * too-long id breaks this layout.
     */
    public byte[] getStationInfoBytes(){
        SimpleByteBuffer stationBuf = new SimpleByteBuffer();
        stationBuf.appendBytes(stringTo32Bytes(stationId));
        stationBuf.appendBytes(stringTo20Bytes(stationName));
        // For example, a longitude of 120.5 packs as 1205000, and -33.86789 packs as -338678
        // because the int cast drops the fraction toward zero.
        stationBuf.appendBytes(ModbusUtil.intToRegisters((int)(longitude * 10000)));
        stationBuf.appendBytes(ModbusUtil.intToRegisters((int)(latitude * 10000)));
        return stationBuf.getBuffer();
    }


    /**
     * Null yields a zero-filled 20-byte array and more than 20 bytes are truncated to 20.
     */
    public byte[] stringTo20Bytes(String str) {
        if(str == null){
            return new byte[20];
        }
        // Uses the platform default charset, so a non-ASCII name can take several bytes per
        // character and may be cut in the middle of a character at byte 20.
        byte[] source = str.getBytes();
        if(source.length > 20){
            source = Arrays.copyOf(source, 20);
        }
        byte[] bytes = new byte[20];

        for (int i = 0, j = 0; i < source.length; i++) {
            bytes[i] = source[j];
            j++;
        }

        return bytes;
    }

    /**
     * Null yields a zero-filled 32-byte array; more than 32 bytes yields null.
     */
    public byte[] stringTo32Bytes(String str) {
        if(str == null){
            return new byte[32];
        }
        // The limit counts bytes, not characters: a 32-character ASCII id fits exactly with no
        // zero padding.
        byte[] source = str.getBytes();
        if(source.length > 32){
            return null;
        }
        byte[] bytes = new byte[32];
        for (int i = 0, j = 0; i < source.length; i++) {
            bytes[i] = source[j];
            j++;
        }

        return bytes;
    }

    @Override
    public String toString() {
        return "StationInfo{" +
                "stationId='" + stationId + '\'' +
                ", stationName='" + stationName + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                '}';
    }
}
