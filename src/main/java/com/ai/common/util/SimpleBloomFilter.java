package com.ai.common.util;

import java.util.BitSet;

/**
 * Bloom filter over strings: contains is false for every value never added, and true for every
 * value added (and, rarely, for others).
 */
public class SimpleBloomFilter {
    private static final int HASH_COUNT = 4;
    private final BitSet bits;
    private final int size;

    /**
     * @param expected the number of values to be added
     */
    public SimpleBloomFilter(int expected) {
        size = Math.max(64, expected * 10);
        bits = new BitSet(size);
    }

    public void add(String value) {
        for (int i = 0; i < HASH_COUNT; i++) {
            bits.set(index(value, i));
        }
    }

    public boolean contains(String value) {
        for (int i = 0; i < HASH_COUNT; i++) {
            if (!bits.get(index(value, i))) {
                return false;
            }
        }
        return true;
    }

    // double hashing: the i-th position is h1 + i * h2
    private int index(String value, int i) {
        int h1 = value.hashCode();
        int h2 = (h1 >>> 16) | (h1 << 16) | 1;
        return ((h1 + i * h2) & Integer.MAX_VALUE) % size;
    }
}
