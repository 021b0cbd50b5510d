package com.alrebex.eif.tools.safety;

import com.alrebex.rooban.tools.md5.HDMd5Hash;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Holds the digits of a PIN so the view keeps only stand-in tokens. Each digit goes into a random
 * free slot of ten and put returns the slot number (one character, '0'-'9'), so a string of tokens
 * says nothing about the digits. value turns the tokens back into the digits and returns their MD5,
 * the same form as HDTPSecurityPwdSupport.NormalHolder.
 */
public class HDSafeCase {

    private static final int SLOT_COUNT = 10;

    private final char[] slots = new char[SLOT_COUNT];
    private final boolean[] used = new boolean[SLOT_COUNT];
    /**
     * Slot of each digit in input order, so delete(index) frees the index-th digit.
     */
    private final List<Integer> order = new ArrayList<>();
    private final Random random = new SecureRandom();

    /**
     * Stores the digit and returns its slot. At most ten digits can be held at once.
     */
    public int put(char digit) {
        List<Integer> free = new ArrayList<>();
        for (int i = 0; i < SLOT_COUNT; i++) {
            if (!used[i]) {
                free.add(i);
            }
        }
        int slot = free.get(random.nextInt(free.size()));
        slots[slot] = digit;
        used[slot] = true;
        order.add(slot);
        return slot;
    }

    /**
     * Forgets the index-th digit entered (0-based, input order).
     */
    public void delete(int index) {
        int slot = order.remove(index);
        slots[slot] = 0;
        used[slot] = false;
    }

    /**
     * tokens are the characters of the values put returned, in input order.
     */
    public String value(char[] tokens) {
        StringBuilder pwd = new StringBuilder();
        for (char token : tokens) {
            pwd.append(slots[token - '0']);
        }
        return HDMd5Hash.generate(pwd.toString());
    }
}
