package com.quatatec.responsecardsdk.presentation;

/**
 * Thrown when attempting to use a presentation prior to configuring {@link Presentation#setPresentationSetting(PresentationSetting)}.
 */
public class PresentationSettingMissingException extends RuntimeException {
}
