package com.galtevel.icleanpower.logger104.bean;

import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * One device below a logger (a "second line" device), as the logger lists it and as it is sent
 * to the logger. On the wire a device is 25 bytes: Modbus address (1), ESN (20, ASCII, zero
 * padded), sign point (device type) id (2, little-endian), connection port (1), protocol type (1).
 * The name, byte order and baud rate are kept on the app side only.
 * <p>
 * Unset values: modbusAddr Integer.MIN_VALUE, signPointFlag Long.MIN_VALUE, connPort -128.
 */
public class SecondLineDevice implements Serializable {

    private static final int ESN_LENGTH = 20;

    private int modbusAddr;
    private String deviceESN;
    private long signPointFlag;
    private byte connPort;
    private byte protocolType;
    private String deviceName;
    private int endian;
    private int baudRate;

    public SecondLineDevice(int modbusAddr, String deviceESN, long signPointFlag, byte connPort,
                            byte protocolType, String deviceName) {
        this.modbusAddr = modbusAddr;
        this.deviceESN = deviceESN;
        this.signPointFlag = signPointFlag;
        this.connPort = connPort;
        this.protocolType = protocolType;
        this.deviceName = deviceName;
    }

    /**
     * @return the 25 bytes of this device as the logger takes them
     */
    public byte[] getSecondLineDeviceBytes() {
        SimpleByteBuffer buf = new SimpleByteBuffer();
        buf.appendByte((byte) modbusAddr);
        byte[] esn = new byte[ESN_LENGTH];
        if (deviceESN != null) {
            byte[] esnBytes = deviceESN.getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(esnBytes, 0, esn, 0, Math.min(esnBytes.length, ESN_LENGTH));
        }
        buf.appendBytes(esn);
        buf.appendShortLittleEndian((short) signPointFlag);
        buf.appendByte(connPort);
        buf.appendByte(protocolType);
        return buf.getBuffer();
    }

    public int getModbusAddr() {
        return modbusAddr;
    }

    public String getDeviceESN() {
        return deviceESN;
    }

    public long getSignPointFlag() {
        return signPointFlag;
    }

    public byte getConnPort() {
        return connPort;
    }

    public byte getProtocolType() {
        return protocolType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getEndian() {
        return endian;
    }

    public void setEndian(int endian) {
        this.endian = endian;
    }

    public int getBaudRate() {
        return baudRate;
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }

    @Override
    public String toString() {
        return "SecondLineDevice{" +
                "modbusAddr=" + modbusAddr +
                ", deviceESN='" + deviceESN + '\'' +
                ", signPointFlag=" + signPointFlag +
                ", connPort=" + connPort +
                ", protocolType=" + protocolType +
                ", deviceName='" + deviceName + '\'' +
                '}';
    }
}
