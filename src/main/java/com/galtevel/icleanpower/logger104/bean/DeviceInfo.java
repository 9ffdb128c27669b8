/*
 * Holds one device's identity and status, and packs them into a fixed byte record for sending.
 * Text fields come from the string constructors or the setters and are packed by
 * getDeviceInfoBytes. Raw byte fields come only from the byte-array constructor and are packed as
 * they are by getDeviceInfoBytes2. Both packers end the same way: four IP bytes from ipToBytes,
 * one run-state byte and three version bytes from stringTo3Bytes. joinStatus is kept alongside and
 * is never written by either packer.
 */
package com.galtevel.icleanpower.logger104.bean;

import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;
import com.galtevel.icleanpower.utils.pnlogger.ModbusUtil;

import java.io.Serializable;
import java.util.Arrays;

public class DeviceInfo implements Serializable {

    private String deviceName;
    private String deviceESN;
    private String deviceModel;
    private String deviceType;
    private String controlledIP;
    private int runState;
    private String version;


    private String pntLocation;
    /**
     * Raw bytes are set only by the byte-array constructor; with the other constructors they stay
     * null. getDeviceInfoBytes2 writes them without padding.
     */
    private byte[] name;
    private byte[] esn;
    private byte[] model;
    private byte[] type;
    private int joinStatus = JOIN_NO;  //1:成功，2:无状态，3:失败


    /**
     * These are the joinStatus codes; JOIN_NO is the starting value of every new instance.
     */
    public static final int JOIN_NO = 2;
    public static final int JOIN_SUCCESS = 1;
    public static final int JOIN_FAIL = 3;

    /**
     * Gives each run state its numeric code, which getCode reads back.
     */
    public static enum State{
        UNINITIALIZED(0),
        RUNNING(1);

        int code;

        public int getCode() {
            return code;
        }

        State(int code) {
            this.code = code;
        }
    }



    /**
     * Leaves controlledIP null, so setControlledIP must be called before getDeviceInfoBytes,
     * because ipToBytes splits that string; the model and type pack as zero blocks.
     */
    public DeviceInfo(String pntName, String deviceESN, String pntLocation) {
        this.deviceName = pntName;
        this.deviceESN = deviceESN;
        this.pntLocation = pntLocation;
    }

    /**
     * Also leaves controlledIP, runState and version unset: runState packs as 0 and version as
     * three zero bytes, but controlledIP must be set before packing.
     */
    public DeviceInfo(String pntName, String deviceESN, String deviceModel, String deviceType) {
        this.deviceName = pntName;
        this.deviceESN = deviceESN;
        this.deviceModel = deviceModel;
        this.deviceType = deviceType;
    }

    public DeviceInfo(String pntName, String deviceESN, String deviceModel, String deviceType, String controledIP, int runState, String version) {
        this.deviceName = pntName;
        this.deviceESN = deviceESN;
        this.deviceModel = deviceModel;
        this.deviceType = deviceType;
        this.controlledIP = controledIP;
        this.runState = runState;
        this.version = version;
    }

    /**
     * This is the only constructor that fills the raw byte fields, so it pairs with
     * getDeviceInfoBytes2. Its text fields stay null and would pack as zero-filled 20-byte blocks
     * in getDeviceInfoBytes.
     */
    public DeviceInfo(byte[] name, byte[] esn, byte[] model, byte[] type, String controledIP, int runState, String version) {
        this.name = name;
        this.esn = esn;
        this.model = model;
        this.type = type;
        this.controlledIP = controledIP;
        this.runState = runState;
        this.version = version;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceESN() {
        return deviceESN;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getControlledIP() {
        return controlledIP;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceESN(String deviceESN) {
        this.deviceESN = deviceESN;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setControlledIP(String controlledIP) {
        this.controlledIP = controlledIP;
    }

    public int getRunState() {
        return runState;
    }

    public void setRunState(int runState) {
        this.runState = runState;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }

    public String getPntLocation() {
        return pntLocation;
    }

    public void setPntLocation(String pntLocation) {
        this.pntLocation = pntLocation;
    }

    /**
     * Builds an 88-byte record: name, ESN, model and type as 20 bytes each, then 4 IP bytes, 1
     * run-state byte and 3 version bytes. Null text fields become zero blocks, but controlledIP
     * must be non-null. runState keeps only its low 8 bits, so 257 packs as 1.
     */
    public byte[] getDeviceInfoBytes() {
        SimpleByteBuffer buf = new SimpleByteBuffer();
        buf.appendBytes(stringTo20Bytes(deviceName));
        buf.appendBytes(stringTo20Bytes(deviceESN));
        buf.appendBytes(stringTo20Bytes(deviceModel));
        buf.appendBytes(stringTo20Bytes(deviceType));
        buf.appendBytes(ipToBytes(controlledIP));
        buf.appendByte((byte) runState);
        buf.appendBytes(stringTo3Bytes(version));
        return buf.getBuffer();
    }

    /**
     * Has the same tail as getDeviceInfoBytes, but the first four blocks are the stored arrays at
     * whatever length they have. The record is 88 bytes only when each of those arrays holds 20
     * bytes.
     */
    public byte[] getDeviceInfoBytes2() {
        SimpleByteBuffer buf = new SimpleByteBuffer();
        buf.appendBytes(name);
        buf.appendBytes(esn);
        buf.appendBytes(model);
        buf.appendBytes(type);
        buf.appendBytes(ipToBytes(controlledIP));
        buf.appendByte((byte) runState);
        buf.appendBytes(stringTo3Bytes(version));
        return buf.getBuffer();
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "deviceName='" + deviceName + '\'' +
                ", deviceESN='" + deviceESN + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", controlledIP='" + controlledIP + '\'' +
                ", runState=" + runState +
                ", version='" + version + '\'' +
                ", name=" + Arrays.toString(name) +
                ", esn=" + Arrays.toString(esn) +
                ", model=" + Arrays.toString(model) +
                ", type=" + Arrays.toString(type) +
                '}';
    }


    /**
     * Encodes with the platform default charset, copies at most the first 20 bytes and leaves the
     * rest zero. For example, "INV-01" gives its 6 bytes followed by 14 zeros, and null gives 20
     * zeros.
     */
    public byte[] stringTo20Bytes(String str) {
        if(str == null){
            return new byte[20];
        }
        byte[] source = str.getBytes();
        int length = source.length > 20? 20:source.length;
        byte[] bytes = new byte[20];

        for (int i = 0, j = 0; i < length; i++) {
            bytes[i] = source[j];
            j++;
        }

        return bytes;
    }

    /**
     * Follows the same rule with a 3-byte field: "V1" gives two bytes and one zero, and "V100"
     * keeps only "V10".
     */
    public byte[] stringTo3Bytes(String str) {
        if(str == null){
            return new byte[3];
        }
        byte[] source = str.getBytes();
        int length = source.length > 3? 3:source.length;
        byte[] bytes = new byte[3];

        for (int i = 0, j = 0; i < length; i++) {
            bytes[i] = source[j];
            j++;
        }

        return bytes;
    }


    /**
     * Expects four dot-separated decimal parts. A null string throws NullPointerException, fewer
     * than four parts throw ArrayIndexOutOfBoundsException and a non-number throws
     * NumberFormatException. Parts after the fourth are ignored. Each output byte is element 3 of
     * ModbusUtil.intToRegisters for its part.
     */
    public byte[] ipToBytes(String ip) {
        String[] ips = ip.split("\\.");
        byte[] bytes = new byte[4];
        bytes[0] = ModbusUtil.intToRegisters(Integer.parseInt(ips[0]))[3];
        bytes[1] = ModbusUtil.intToRegisters(Integer.parseInt(ips[1]))[3];
        bytes[2] = ModbusUtil.intToRegisters(Integer.parseInt(ips[2]))[3];
        bytes[3] = ModbusUtil.intToRegisters(Integer.parseInt(ips[3]))[3];
        return bytes;
    }
}
