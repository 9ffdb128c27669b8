package com.galtevel.icleanpower.logger104.bean;

import java.io.Serializable;

/**
 * A device's baud rate as the logger reports it: the device's Modbus address and the rate as 3
 * little-endian bytes (00 C2 01 is 115200).
 */
public class BaudRateInfo implements Serializable {
    private byte addr;
    private byte[] baudRate;

    public BaudRateInfo(byte addr, byte[] baudRate) {
        this.addr = addr;
        this.baudRate = baudRate;
    }

    public byte getAddr() {
        return addr;
    }

    public int getBaudRate() {
        return (baudRate[0] & 0xFF) | ((baudRate[1] & 0xFF) << 8) | ((baudRate[2] & 0xFF) << 16);
    }
}
