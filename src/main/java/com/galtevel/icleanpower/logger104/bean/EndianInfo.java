/*
 * Serializable pair of bytes, an address and an endian value, set by the constructor or the
 * setters; toString prints both as signed numbers.
 */
package com.galtevel.icleanpower.logger104.bean;

import java.io.Serializable;

public class EndianInfo implements Serializable {
    private byte addr;
    private byte endian;

    public EndianInfo(byte addr, byte endian) {
        this.addr = addr;
        this.endian = endian;
    }

    public byte getAddr() {
        return addr;
    }

    public void setAddr(byte addr) {
        this.addr = addr;
    }

    public byte getEndian() {
        return endian;
    }

    public void setEndian(byte endian) {
        this.endian = endian;
    }

    @Override
    public String toString() {
        return "EndianInfo{" +
                "addr=" + addr +
                ", endian=" + endian +
                '}';
    }
}
