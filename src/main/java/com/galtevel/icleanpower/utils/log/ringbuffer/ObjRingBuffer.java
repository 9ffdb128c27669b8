package com.galtevel.icleanpower.utils.log.ringbuffer;

/**
 * Fixed-size ring of the last elements added: once full, each add overwrites the oldest one.
 * The subclass hands in the storage array, whose length is the capacity, and returns the content
 * through getBuffer(T[]) in an array of the right type.
 *
 * @param <T> element type
 */
public abstract class ObjRingBuffer<T> {

    private final T[] buffer;
    /** index the next element goes to */
    private int next = 0;
    private int size = 0;

    /**
     * @param maxElements the capacity asked for; the storage's length is the one that holds
     * @param storage     array that holds the elements
     */
    protected ObjRingBuffer(int maxElements, T[] storage) {
        this.buffer = storage;
    }

    public synchronized void add(T element) {
        buffer[next] = element;
        next = (next + 1) % buffer.length;
        if (size < buffer.length) {
            size++;
        }
    }

    /**
     * @return how many elements are held, at most the capacity
     */
    public synchronized int getValidElementSize() {
        return size;
    }

    /**
     * Drops every element.
     */
    public synchronized void reset() {
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = null;
        }
        next = 0;
        size = 0;
    }

    /**
     * Copies the elements, oldest first, into out (at most out.length of them).
     *
     * @return out
     */
    protected synchronized T[] getBuffer(T[] out) {
        int count = Math.min(size, out.length);
        int start = (next - size + buffer.length) % buffer.length;
        for (int i = 0; i < count; i++) {
            out[i] = buffer[(start + i) % buffer.length];
        }
        return out;
    }

    /**
     * @return the elements, oldest first
     */
    public abstract T[] getBuffer();
}
