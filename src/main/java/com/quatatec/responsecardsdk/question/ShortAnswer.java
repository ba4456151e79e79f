package com.quatatec.responsecardsdk.question;

import com.quatatec.responsecardsdk.internal.Question;

/**
 * Represents a short answer question.
 * <p>
 * A short answer question is a text-based free response question.
 * </p>
 */
public final class ShortAnswer extends Question {
    private final static byte[] modes = new byte[] {(byte) 0x61};

    @Override
    protected byte[] getModes() {
        return modes;
    }

    @Override
    protected byte getByteValue() {
        // Fixed question-type byte for short answer questions.
        return (byte) 0xF4;
    }
}
