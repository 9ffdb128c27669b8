/*
 * Keeps a ring buffer of strings whose backing array length comes from Utils.range over 10, 100000
 * and maxLines.
 */
package com.galtevel.icleanpower.utils.log.ringbuffer;

import com.galtevel.icleanpower.utils.Utils;

public class StringRingBuffer extends ObjRingBuffer<String> {

    public StringRingBuffer(int maxLines) {
        super(maxLines, new String[Utils.range(10,100000,maxLines)]);
    }

    @Override
    public String[] getBuffer() {
        // The result array is sized to the valid element count, not to the backing array's
        // capacity.
        return super.getBuffer(new String[getValidElementSize()]);
    }

}
