package com.quatatec.responsecardsdk.question;

import com.quatatec.responsecardsdk.internal.Question;

/**
 * Represents a question answered by choosing among numbered keys, shown as letters or numbers
 * depending on its {@link MultipleChoiceType}.
 */
public abstract class MultipleChoice extends Question {
    private MultipleChoiceType type = MultipleChoiceType.ALPHA;

    /**
     * Get whether responses are numeric or letters.  Default is {@link MultipleChoiceType#ALPHA}.
     * @return The response type.
     */
    public MultipleChoiceType getType() {
        return type;
    }

    /**
     * Set whether responses are numeric or letters.
     * @param type The response type.
     */
    public void setType(MultipleChoiceType type) {
        this.type = type;
    }

    @Override
    protected String getResponse(int response) {
        // Choices 1-10; anything else is not a valid response.
        if (response < 1 || response > 10) {
            return null;
        }
        switch (type) {
            case NUMERIC: return String.valueOf(response);
            case NUMERIC_ZERO_BASED: return String.valueOf(response - 1);
            default: return String.valueOf((char) ('A' + response - 1));
        }
    }
}
