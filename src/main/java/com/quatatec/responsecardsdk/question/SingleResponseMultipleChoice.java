package com.quatatec.responsecardsdk.question;

/**
 * Represents a single response multiple choice question.
 * <p>
 * This question will allow between 1 and 10 answer choices.  Selections are numeric
 * if {@link #getType()} is {@link MultipleChoiceType#NUMERIC} or
 * {@link MultipleChoiceType#NUMERIC_ZERO_BASED}, but are letters if set to {@link MultipleChoiceType#ALPHA}.
 */
public final class SingleResponseMultipleChoice extends MultipleChoice {
    private int answerChoiceCount = 10;

    private final static byte[] alphaModes = new byte[] {(byte) 0x8F};
    private final static byte[] numericZeroBasedModes = new byte[] {(byte) 0x8E, (byte) 0x91};
    private final static byte[] numericModes = new byte[] {(byte) 0x8E};

    public SingleResponseMultipleChoice() {
    }

    /**
     * Create an instance using the specified {@link MultipleChoiceType}.
     * @param type Defines whether responses will be numeric or letters.
     */
    public SingleResponseMultipleChoice(MultipleChoiceType type) {
        setType(type);
    }

    /**
     * Create an instance with the specified {@link MultipleChoiceType} and number of valid answer choices.
     *
     * @param type Defines whether responses will be numeric or letters.
     * @param answerChoiceCount Number of possible response (1-10).
     */
    public SingleResponseMultipleChoice(MultipleChoiceType type, int answerChoiceCount) {
        this(type);
        setAnswerChoiceCount(answerChoiceCount);
    }

    /**
     * Get the number of possible answer choices (1-10).  Default is 10.
     * @return Number of possible response (1-10).
     */
    public int getAnswerChoiceCount() {
        return answerChoiceCount;
    }

    /**
     * Set the number of possible answer choices.
     * <p>
     * If the value is less than 1, only 1 answer will be allowed.  If the value is greater than 10,
     * only 10 answers will be allowed.
     *
     * @param answerChoiceCount The number of possible responses (1-10).
     */
    public void setAnswerChoiceCount(int answerChoiceCount) {
        // Clamps the count to 1-10, so the high nibble computed in getByteValue stays valid.
        if (answerChoiceCount < 1) {
            answerChoiceCount = 1;
        } else if (answerChoiceCount > 10) {
            answerChoiceCount = 10;
        }
        this.answerChoiceCount = answerChoiceCount;
    }

    @Override
    protected byte[] getModes() {
        // Returns a shared static array for known types, so callers must not modify it. Unknown
        // types get an empty array.
        byte[] modes = null;
        switch (getType()) {
            case ALPHA: modes = alphaModes; break;
            case NUMERIC: modes = numericModes; break;
            case NUMERIC_ZERO_BASED: modes = numericZeroBasedModes; break;
            default: modes = new byte[] {}; break;
        }
        return modes;
    }

    @Override
    protected byte getByteValue() {
        int value = 0;
        switch (getType()) {
            case ALPHA: value = 0x00; break;
            case NUMERIC: value = 0x02; break;
            case NUMERIC_ZERO_BASED: value = 0x01; break;
            default: value = 0x00; break;
        }
        // Low nibble holds the question type, high nibble the answer choice count
        return (byte) (value | answerChoiceCount * 0x10);
    }
}
