package com.galtevel.icleanpower.utils.pnlogger;

/**
 * Byte and register conversions for the data logger's frames. Multi-byte values are big-endian
 * (high byte first), as Modbus registers are.
 */
public class ModbusUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * @return the int as 4 bytes, high byte first (index 3 is the lowest byte)
     */
    public static byte[] intToRegisters(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    /**
     * @return the int of 4 bytes, high byte first
     */
    public static int registersToInt(byte[] bytes) {
        return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
    }

    /**
     * @return the short of 2 bytes, high byte first
     */
    public static short registerToShort(byte[] bytes) {
        return (short) (((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff));
    }

    /**
     * @return the low 16 bits of v as 2 bytes, high byte first
     */
    public static byte[] unsignedShortToRegister(int v) {
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    /**
     * @return the word of a high and a low byte, 0 to 65535
     */
    public static int makeWord(int hibyte, int lowbyte) {
        return ((hibyte & 0xff) << 8) | (lowbyte & 0xff);
    }

    public static byte lowByte(int v) {
        return (byte) (v & 0xff);
    }

    public static int unsignedByteToInt(byte b) {
        return b & 0xff;
    }

    /**
     * @return the bytes as hex digits, two per byte, e.g. {0x68, 0x0A} as "680A"
     */
    public static String toHex(byte[] data) {
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            builder.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return builder.toString();
    }
}
