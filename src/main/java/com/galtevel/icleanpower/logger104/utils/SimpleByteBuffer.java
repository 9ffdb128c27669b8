/*
 * A growable byte array used as a queue: append methods copy the existing bytes plus the new ones
 * into a fresh array, and remove methods read from the front and then drop those bytes by
 * reallocating. An empty buffer is held as null, and length() reports 0 for it. Values are encoded
 * big- or little-endian as each method name says, and appendCRC writes the low byte first.
 */
package com.galtevel.icleanpower.logger104.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * byte 缓存类，用来操作一个byte buffer
 */

public class SimpleByteBuffer {
    /**
     * null stands for empty, so getBuffer may return null.
     */
    private byte[] buffer;

    public SimpleByteBuffer() {
        buffer = null;
    }

    public SimpleByteBuffer(byte b[]) {
        setBuffer(b);
    }

    /**
     * With reference set, the caller's array is kept, so both sides see the same bytes until the
     * first append or removal replaces it; otherwise setBuffer copies it.
     */
    public SimpleByteBuffer(byte b[], boolean reference) {
        if (reference) {
            buffer = b;
        }
        else {
            setBuffer(b);
        }
    }

    public SimpleByteBuffer(int size) {
        buffer = new byte[size];
    }

    public void appendBytes(byte[] bytes, int count) {
        if (bytes != null && bytes.length > 0 && count > 0) {
            // count is clamped to the source length: {1,2,3} with count 5 appends three bytes.
            // Every append reallocates the whole array.
            if (bytes.length < count) {
                count = bytes.length;
            }
            int j = length();
            byte[] newBuffer = new byte[j + count];
            if (j > 0) {
                System.arraycopy(buffer, 0, newBuffer, 0, j);
            }
            System.arraycopy(bytes, 0, newBuffer, j, count);
            buffer = newBuffer;
        }
    }

    public void appendByte(byte value) {
        byte[] bytes = new byte[1];
        bytes[0] = value;
        appendBytes(bytes, 1);
    }

    public void appendShortBigEndian(short value) {
        byte[] bytes = new byte[2];
        // The high byte goes first: 0x1234 gives {0x12, 0x34}.
        bytes[1] = (byte) (value & 0xFF);
        bytes[0] = (byte) (0xFF & value >>> 8);
        appendBytes(bytes, 2);
    }

    public void appendIntBigEndian(int value) {
        byte[] bytes = new byte[4];
        bytes[3] = (byte) (value & 0xFF);
        bytes[2] = (byte) (0xFF & value >>> 8);
        bytes[1] = (byte) (0xFF & value >>> 16);
        bytes[0] = (byte) (0xFF & value >>> 24);
        appendBytes(bytes, 4);
    }

    public void appendFloatBigEndian(float value) {
        int i = Float.floatToIntBits(value);
        byte[] bytes = new byte[4];
        bytes[3] = (byte) (i & 0xFF);
        bytes[2] = (byte) (0xFF & i >>> 8);
        bytes[1] = (byte) (0xFF & i >>> 16);
        bytes[0] = (byte) (0xFF & i >>> 24);
        appendBytes(bytes, 4);
    }

    public void appendShortLittleEndian(short value) {
        // The low byte goes first: 0x1234 gives {0x34, 0x12}.
        appendBytes(new byte[] {(byte) (value & 0xFF), (byte) (0xFF & value >>> 8)}, 2);
    }

    public void appendIntLittleEndian(int i) {
        appendBytes(new byte[] {(byte) (i & 0xFF), (byte) (0xFF & i >>> 8), (byte) (0xFF & i >>> 16), (byte) (0xFF & i >>> 24)}, 4);
    }

    public void appendFloatLittleEndian(float f) {
        int i = Float.floatToIntBits(f);
        appendBytes(new byte[] {(byte) (i & 0xFF), (byte) (0xFF & i >>> 8), (byte) (0xFF & i >>> 16), (byte) (0xFF & i >>> 24)}, 4);
    }

    public void appendCRC(int j) {
        // Only the low 16 bits of j are written, in the same order as appendShortLittleEndian.
        appendBytes(new byte[] {(byte) (j & 0xFF), (byte) (0xFF & j >>> 8)}, 2);
    }

    public void appendBytes(byte[] bytes) {
        if (bytes != null){
            appendBytes(bytes,bytes.length);
        }
    }

    public byte getByteValue(int index) {
        return buffer[index];
    }

    public byte removeByte() {
        return removeBytes(1)[0];
    }

    public short removeShortBigEndian() {
        byte[] bytes = removeBytes(2);
        // {0x12, 0x34} gives 0x1234. The final short cast keeps values of 0x8000 and above
        // negative.
        short i = (short) ((bytes[0] & 0xFF | (short) 0) << 8);
        return (short) (i | bytes[1] & 0xFF);
    }

    public int removeIntBigEndian() {
        byte[] bytes = removeBytes(4);
        int i = 0;
        // Each shift moves the bytes read so far up by 8 bits, so after three steps bytes[0] is in
        // bits 24–31: {0,0,1,0} gives 256.
        i = (i | bytes[0] & 0xFF) << 8;
        i = (i | bytes[1] & 0xFF) << 8;
        i = (i | bytes[2] & 0xFF) << 8;
        return i | bytes[3] & 0xFF;
    }

    public long removeLongBigEndian(){
        // A ByteBuffer defaults to big-endian order.
        ByteBuffer buffer = ByteBuffer.wrap(removeBytes(8));
        return buffer.getLong();
    }

    /**
     * 小端
     * @return
     */
    public long removeLongLitterEndian(){
        ByteBuffer buffer = ByteBuffer.wrap(removeBytes(8)).order(ByteOrder.LITTLE_ENDIAN);
        return buffer.getLong();
    }

    public float removeFloatBigEndian() {
        byte[] bytes = removeBytes(4);
        int i = 0;
        i = (i | bytes[0] & 0xFF) << 8;
        i = (i | bytes[1] & 0xFF) << 8;
        i = (i | bytes[2] & 0xFF) << 8;
        i |= bytes[3] & 0xFF;
        return Float.intBitsToFloat(i);
    }

    public short removeShortLittleEndian() {
        byte[] bytes = removeBytes(2);
        short i = (short) ((bytes[1] & 0xFF | (short) 0) << 8);
        return (short) (i | bytes[0] & 0xFF);
    }

    public int removeIntLittleEndian() {
        byte[] bytes = removeBytes(4);
        int i = 0;
        i = (i | bytes[3] & 0xFF) << 8;
        i = (i | bytes[2] & 0xFF) << 8;
        i = (i | bytes[1] & 0xFF) << 8;
        i |= bytes[0] & 0xFF;
        return i;
    }

    public float removeFloatLittleEndian() {
        byte[] bytes = removeBytes(4);
        int i = 0;
        i = (i | bytes[3] & 0xFF) << 8;
        i = (i | bytes[2] & 0xFF) << 8;
        i = (i | bytes[1] & 0xFF) << 8;
        i |= bytes[0] & 0xFF;
        return Float.intBitsToFloat(i);
    }

    public byte[] removeBytes(int count) {
        byte[] bytes = readBytes(count);
        if (bytes != null) {
            // Bytes are deleted only when the read succeeded, so a buffer holding too few bytes is
            // left untouched and null is returned.
            deleteBytes(count);
        }
        return bytes;
    }

    public void deleteBytes(int count) {
        // Removing length() bytes or more empties the buffer back to null.
        int i = length() - count;
        if (i <= 0) {
            buffer = null;
            return;
        }
        byte[] bytes = new byte[i];
        System.arraycopy(buffer, count, bytes, 0, i);
        buffer = bytes;
    }

    public byte[] getBuffer() {
        if (buffer == null) {
            return null;
        }
        return buffer;
    }

    public void setBuffer(byte[] bytes) {
        // A null or zero-length argument leaves the buffer empty, since appendBytes ignores empty
        // input.
        buffer = null;
        if (bytes == null) {
            return;
        }
        appendBytes(bytes);
    }

    public int length() {
        return buffer == null ? 0 : buffer.length;
    }

    public String formatString() {
        if (length() == 0) {
            return "NULL";
        }
        // Decoded with the platform default charset; an empty buffer gives the literal "NULL".
        return new String(buffer);
    }

    public byte[] readBytes(int count) {
        // A count of zero or less, or one larger than length(), returns null.
        if (count > 0 && length() >= count) {
            byte[] bytes = new byte[count];
            System.arraycopy(buffer, 0, bytes, 0, count);
            return bytes;
        }
        return null;
    }

    @Override
    public String toString() {
        // Arrays.toString(null) returns "null" for an empty buffer.
        return Arrays.toString(buffer);
    }
}
