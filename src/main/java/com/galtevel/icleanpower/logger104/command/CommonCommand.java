/*
 * Holds the fields of the fixed control part that follows the frame head, and getCommonCommandByte
 * packs them in a set order. The Config*Command classes each build one with both serial numbers at
 * 0 and their own type code, then append their custom data after its bytes. The setters change the
 * stored fields, which are read only when packing.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.pnlogger.ModbusUtil;

import java.util.Arrays;

public class CommonCommand {
    private int mSendSerialNo;
    private int mReceiveSerialNo;
    private int mTypeSymobl;
    private int mVariableStructLimitedWord;
    private int mTransmissionCode;
    /**
     * Only stored and printed. The packed common address is read from LocalData instead, so
     * setting this field leaves the output bytes unchanged.
     */
    private int mCommonAddr;
    private int mMsgAddr;

    public CommonCommand(int mSendSerialNo, int mReceiveSerialNo, int mTypeSymobl,
                          int mVariableStructLimitedWord, int mTransmissionCode,
                          int mCommonAddr, int mMsgAddr) {
        this.mSendSerialNo = mSendSerialNo;
        this.mReceiveSerialNo = mReceiveSerialNo;
        this.mTypeSymobl = mTypeSymobl;
        this.mVariableStructLimitedWord = mVariableStructLimitedWord;
        this.mTransmissionCode = mTransmissionCode;
        this.mCommonAddr = mCommonAddr;
        this.mMsgAddr = mMsgAddr;
    }

    public int getSendSerialNo() {
        return mSendSerialNo;
    }

    public void setSendSerialNo(int mSendSerialNo) {
        this.mSendSerialNo = mSendSerialNo;
    }

    public int getReceiveSerialNo() {
        return mReceiveSerialNo;
    }

    public int getTypeSymobl() {
        return mTypeSymobl;
    }

    public int getVariableStructLimitedWord() {
        return mVariableStructLimitedWord;
    }

    public int getTransmissionCode() {
        return mTransmissionCode;
    }

    public int getCommonAddr() {
        return mCommonAddr;
    }

    public int getMsgAddr() {
        return mMsgAddr;
    }

    public void setReceiveSerialNo(int mReceiveSerialNo) {
        this.mReceiveSerialNo = mReceiveSerialNo;
    }

    public void setTypeSymobl(int mTypeSymobl) {
        this.mTypeSymobl = mTypeSymobl;
    }

    public void setVariableStructLimitedWord(int mVariableStructLimitedWord) {
        this.mVariableStructLimitedWord = mVariableStructLimitedWord;
    }

    public void setTransmissionCode(int mTransmissionCode) {
        this.mTransmissionCode = mTransmissionCode;
    }

    public void setCommonAddr(int mCommonAddr) {
        this.mCommonAddr = mCommonAddr;
    }

    public void setMsgAddr(int mMsgAddr) {
        this.mMsgAddr = mMsgAddr;
    }

    /**
     * Produces 13 bytes: two 2-byte serial numbers, 1 type byte, 1 qualifier byte, 2 cause bytes,
     * 2 common-address bytes and 3 object-address bytes. Each int is narrowed by a cast, so only
     * its low bits survive; a send serial of 70000 packs as 4464. The receive serial is the only
     * field written big-endian.
     */
    public byte[] getCommonCommandByte(){
        SimpleByteBuffer buf=new SimpleByteBuffer();
        buf.appendShortLittleEndian((short)mSendSerialNo);   //发送报文序列号
        buf.appendShortBigEndian((short)mReceiveSerialNo);    //接收报文序列号
        buf.appendByte((byte)mTypeSymobl);      //类型标识
        buf.appendByte((byte) mVariableStructLimitedWord);     //可变结构限定词
        buf.appendShortLittleEndian((short) mTransmissionCode);   //传送原因
        // Read from the LocalData singleton on every call, not from mCommonAddr, so every command
        // carries the address held there.
        buf.appendShortLittleEndian((short)LocalData.getInstance().getCommonAddress());   //公共地址
        // Keeps elements 1 to 3 of the intToRegisters result and drops element 0. copyOfRange pads
        // with zeros if that array has fewer than four elements.
        buf.appendBytes(Arrays.copyOfRange(ModbusUtil.intToRegisters(mMsgAddr),1,4));    //信息体地址
        return buf.getBuffer();
    }

    @Override
    public String toString() {
        return "CommonCommand{" +
                "mSendSerialNo=" + mSendSerialNo +
                ", mReceiveSerialNo=" + mReceiveSerialNo +
                ", mTypeSymobl=" + mTypeSymobl +
                ", mVariableStructLimitedWord=" + mVariableStructLimitedWord +
                ", mTransmissionCode=" + mTransmissionCode +
                ", mCommonAddr=" + mCommonAddr +
                ", mMsgAddr=" + mMsgAddr +
                '}';
    }
}
