package com.quatatec.responsecardsdk.question;

/**
 * Represents a multiple response question.
 * <p>
 * This question will allow between 2 and 10 answers to be selected.  Selections are numeric
 * if {@link #getType()} is {@link MultipleChoiceType#NUMERIC} or {@link MultipleChoiceType#NUMERIC_ZERO_BASED},
 * but are letters if set to {@link MultipleChoiceType#ALPHA}.
 * <p>
 * This question type can allow duplicate responses.
 */
public final class MultipleResponseMultipleChoice extends MultipleChoice {
    private boolean allowDuplicates;
    /**
     * Default used when the two-argument constructor does not set a count.
     */
    private int responseCount = 2;

    private final static byte[] alphaDuplicateModes = new byte[] {(byte) 0x89, (byte) 0x92};
    private final static byte[] numericZeroBasedDuplicateModes = new byte[] {(byte) 0x8A, (byte) 0x91, (byte) 0x92};
    private final static byte[] numericDuplicateModes = new byte[] {(byte) 0x8A, (byte) 0x92};
    private final static byte[] alphaModes = new byte[] {(byte) 0x89};
    private final static byte[] numericZeroBasedModes = new byte[] {(byte) 0x8A, (byte) 0x91};
    private final static byte[] numericModes = new byte[] {(byte) 0x8A};


    public MultipleResponseMultipleChoice() {
        setType(MultipleChoiceType.ALPHA);
        allowDuplicates = false;
    }

    /**
     * Create an instance.
     * @param type Defines whether responses will be numeric or letters.
     * @param allowDuplicates Allow multiple participants to submit the same response.
     */
    public MultipleResponseMultipleChoice(MultipleChoiceType type, boolean allowDuplicates) {
        setType(type);
        this.allowDuplicates = allowDuplicates;
    }

    /**
     * Create an instance.
     * @param type Defines whether responses will be numeric or letters.
     * @param allowDuplicates Allow multiple participants to submit the same response.
     * @param responseCount The number of possible responses (2-10).
     */
    public MultipleResponseMultipleChoice(MultipleChoiceType type, boolean allowDuplicates, int responseCount) {
        this(type, allowDuplicates);
        setResponseCount(responseCount);
    }

    /**
     * Determine whether multiple participants are allowed to submit the same response.  Default is false.
     * @return True if multiple participants are allowed to submit the same response; otherwise false.
     */
    public boolean isAllowDuplicates() {
        return allowDuplicates;
    }

    /**
     * Set to true to allow multiple participants to submit the same response.
     * @param allowDuplicates  True if multiple participants are allowed to submit the same response; otherwise false.
     */
    public void setAllowDuplicates(boolean allowDuplicates) {
        this.allowDuplicates = allowDuplicates;
    }

    /**
     * Get the number of possible responses (2-10).  Default is 2.
     * @return Number of possible response (2-10).
     */
    public int getResponseCount() {
        return responseCount;
    }

    /**
     * Set the number of possible responses.
     * <p>If the value is less than 2, responses of 2 will be used.  If the value is greater than 10,
     * responses of 10 will be used.
     * @param responseCount The number of possible responses (2-10).
     */
    public void setResponseCount(int responseCount) {
        // Clamps the count rather than rejecting it, so getByteValue always gets a count from 2 to
        // 10.
        if (responseCount < 2) {
            responseCount = 2;
        } else if (responseCount > 10) {
            responseCount = 10;
        }
        this.responseCount = responseCount;
    }

    @Override
    protected byte[] getModes() {
        // Returns shared static arrays for the known types, so callers must not modify the result.
        // An unknown type yields an empty array.
        byte[] modes = null;
        if (isAllowDuplicates()) {
            switch (getType()) {
                case ALPHA: modes = alphaDuplicateModes; break;
                case NUMERIC: modes = numericDuplicateModes; break;
                case NUMERIC_ZERO_BASED: modes = numericZeroBasedDuplicateModes; break;
                default: modes = new byte[] {}; break;
            }
        } else {
            switch (getType()) {
                case ALPHA: modes = alphaModes; break;
                case NUMERIC: modes = numericModes; break;
                case NUMERIC_ZERO_BASED: modes = numericZeroBasedModes; break;
                default: modes = new byte[] {}; break;
            }
        }
        return modes;
    }

    @Override
    protected byte getByteValue() {
        int value = 0;
        // Base type code for the low nibble, chosen by the duplicates flag and the response type.
        // An unknown type falls back to the ALPHA code.
        if (isAllowDuplicates()) {
            switch (getType()) {
                case ALPHA: value = 0x0B; break;
                case NUMERIC: value = 0x08; break;
                case NUMERIC_ZERO_BASED: value = 0x07; break;
                default: value = 0x0B; break;
            }
        } else {
            switch (getType()) {
                case ALPHA: value = 0x0C; break;
                case NUMERIC: value = 0x0A; break;
                case NUMERIC_ZERO_BASED: value = 0x09; break;
                default: value = 0x0C; break;
            }
        }
        // Low nibble holds the question type, high nibble the response count
        return (byte) (value | responseCount * 0x10);
    }
}
