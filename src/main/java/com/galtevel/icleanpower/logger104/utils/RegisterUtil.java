/*
 * Converts between 16-bit values and two-byte little-endian arrays, pads strings into fixed-length
 * byte fields, and makes 20-character random ids. The methods do not depend on each other.
 */
package com.galtevel.icleanpower.logger104.utils;

import java.util.UUID;

/**
 * String 与 Register转化类
 * Register 用2个char表示
 */
public class RegisterUtil {
    /**
     * 2个字节表示变为int
     * @return
     */
    public static final int registerToPort(byte[] register){
        if (register == null){
            return -1;
        }
        // Low byte first, and the masks stop sign extension: {0x34, 0x12} gives 0x1234, which is
        // 4660. At least two bytes are needed.
        return (register[0] & 0x000000ff) | ((register[1] & 0x000000ff) << 8);
    }

    /**
     * 字符转为两个字节的register
     * @param register
     * @return
     */
    public static final byte[] portToRegister(int register){
        // Only the low 16 bits survive: 70000 (0x11170) becomes {0x70, 0x11}, which decodes back
        // to 4464.
        return new byte[]{(byte)(register & 0xff),(byte) ((register >> 8) & 0xff)};
    }

    /**
     * 固定的长度的字节byte数组
     * @param src
     * @param length
     * @return
     */
    public static byte[] stringToBytes(String src,int length){
        if (src == null){
            return new byte[length];
        }

        // Encoded with the platform default charset.
        byte[] buf = src.getBytes();
        int strLen = buf.length;
        byte[] bc = new byte[length];
        int i;
        for (int j = i = 0; i < bc.length; ++i) {
            // Copies min(strLen, length) bytes and zero-fills the rest: "ab" with length 4 gives
            // {'a','b',0,0}. Longer strings are cut at length bytes, even in the middle of a
            // multi-byte character.
            bc[i] = i < strLen ? buf[j++] : 0;
        }
        return bc;
    }

    /**
     * 获得一个字符串的字节数
     * @param str
     * @return
     */
    public static int bytesLenForString(String str){
        return str.getBytes().length;
    }

    public static final String build20uuid(){
        // Removing the dashes leaves 32 hex digits, and the first 20 are kept.
        return UUID.randomUUID().toString().replaceAll("-","").substring(0,20);
    }
}
