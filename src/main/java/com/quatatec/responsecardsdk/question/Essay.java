package com.quatatec.responsecardsdk.question;

import com.quatatec.responsecardsdk.internal.Question;

/**
 * Represents an essay question.
 * <p>
 * An essay question is a text-based free response question.
 * </p>
 */
public final class Essay extends Question {
    private final static byte[] modes = new byte[] {(byte) 0x86};

    @Override
    protected byte[] getModes() {
        return modes;
    }

    @Override
    protected byte getByteValue() {
        // Fixed question-type byte for essay questions, used together with the single mode byte
        // above.
        return (byte) 0xF6;
    }
}
