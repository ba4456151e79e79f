package com.quatatec.responsecardsdk.internal;

/**
 * Represents a question put to the participants' cards.
 */
public abstract class Question {

    /**
     * The mode bytes sent with the question.
     * @return The question modes.
     */
    protected abstract byte[] getModes();

    /**
     * The question-type byte sent to the receivers.
     * @return The question byte value.
     */
    protected abstract byte getByteValue();

    /**
     * Decode one response byte from a card.
     * @param response The response byte.
     * @return The response as text, or null if it is not a valid response.
     */
    protected String getResponse(int response) {
        return String.valueOf((char) response);
    }
}
