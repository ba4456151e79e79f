package com.quatatec.responsecardsdk.presentation;

/**
 * Thrown when attempting to start a presentation prior to configuring {@link Presentation#setQuestion(com.quatatec.responsecardsdk.internal.Question)}.
 */
public class PresentationQuestionMissingException extends RuntimeException {
}
