/*
 * Holds and writes out the two-byte frame head: a start symbol and a data length, each written as
 * one byte. Command builders set the length after building the rest of the frame and then call
 * getHeadCommandByte, so the length must be current at that call.
 */
package com.galtevel.icleanpower.logger104.command;

import com.galtevel.icleanpower.logger104.globs.GlobsConstant;
import com.galtevel.icleanpower.logger104.utils.SimpleByteBuffer;

/**
 * @功能描述: 用于报文的头部信息
 **/
public class HeadCommand {

    private int mStartSymbol = GlobsConstant.FRAME_START_SYMBOL;  /*起始符（1个字节）*/
    /**
     * Starts at zero, so a head written out before setDataLength reports length 0 unless the
     * two-argument constructor set it.
     */
    private int mDataLength = 0x00;  /*数据域大小（1个字节）*/

    public HeadCommand(int startSymbol) {
        mStartSymbol = startSymbol;
    }

    public HeadCommand(int startSymbol,int dataLength) {
        mStartSymbol = startSymbol;
        mDataLength = dataLength;
    }

    /**
     * 设置数据域大小
     * @param dataLength 数据域大小
     */
    public void setDataLength(int dataLength){
        this.mDataLength = dataLength;
    }

    /**
     * 获取报文头部信息的Byte数组
     * @return
     */
    public byte[] getHeadCommandByte(){
        SimpleByteBuffer headCommandByteBuffer = new SimpleByteBuffer();
        // Casting to byte keeps the low 8 bits, so a length of 300 is written as 44 and a length
        // of 256 as 0.
        headCommandByteBuffer.appendByte((byte)mStartSymbol);
        headCommandByteBuffer.appendByte((byte)mDataLength);
        return headCommandByteBuffer.getBuffer();
    }

    @Override
    public String toString() {
        return "HeadCommand{" +
                "mStartSymbol=" + mStartSymbol +
                ", mDataLength=" + mDataLength +
                '}';
    }
}
