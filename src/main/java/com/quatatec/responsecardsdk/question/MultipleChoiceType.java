package com.quatatec.responsecardsdk.question;

/**
 * Defines whether multiple choice responses are letters or numbers.
 */
public enum MultipleChoiceType {
    /** Choices A to J. */
    ALPHA,
    /** Choices 1 to 10. */
    NUMERIC,
    /** Choices 0 to 9. */
    NUMERIC_ZERO_BASED
}
