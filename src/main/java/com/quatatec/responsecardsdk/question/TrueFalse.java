package com.quatatec.responsecardsdk.question;

/**
 * Represents a True or False question.
 * <p>
 * Participant responses are limited to 1 (true) or 2 (false).
 */
public final class TrueFalse extends MultipleChoice {
    private final static byte[] modes = new byte[] {(byte) 0x8C};

    @Override
    protected byte[] getModes() {
        return modes;
    }

    @Override
    protected String getResponse(int response) {
        // Only responses 1 and 2 are accepted. Any other value maps to null, so it is treated as
        // no valid response.
        if (response == 0x01 || response == 0x02) {
            return String.valueOf(response);
        }
        return null;
    }

    @Override
    protected byte getByteValue() {
        return (byte) 0xF3;
    }
}
