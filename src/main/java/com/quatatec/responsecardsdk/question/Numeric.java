/*
 * Numeric question type that supplies the fixed mode list and type byte that the Question base
 * class asks for.
 */
package com.quatatec.responsecardsdk.question;

import com.quatatec.responsecardsdk.internal.Question;

/**
 * Represents a numeric question.
 */
public final class Numeric extends Question {
    /**
     * One static array returned by every instance's getModes.
     */
    private static final byte[] modes = new byte[] {(byte) 0x78};

    @Override
    protected byte[] getModes() {
        return modes;
    }

    @Override
    protected byte getByteValue() {
        return (byte) 0xF5;
    }
}
