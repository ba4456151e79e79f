package com.quatatec.responsecardsdk.selfpaced;

/**
 * Represents an exception thrown when an instance of {@link SelfPaced} is being configured/accessed
 * without a complete {@link SelfPacedSetting} being set.
 * <p>
 * When throwing this exception, a message may be configured by calling the appropriate constructors.<br>
 * This message should clearly identify any information that may still be necessary to successfully
 * configure a {@link SelfPacedSetting}.</p>
 */
public class SelfPacedSettingMissingException extends RuntimeException {
    
    /**
     * Constructs a new {@link SelfPacedSettingMissingException} instance.
     */
    public SelfPacedSettingMissingException() {
        // Used when no setting exists at all; getMessage() then returns null.
        super();
    }
    
    /**
     * Constructs a new {@link SelfPacedSettingMissingException} instance.
     * 
     * @param message the message to be included with the exception.
     */
    public SelfPacedSettingMissingException(String message) {
        // SelfPaced passes text naming the missing part, such as the receiver list or the
        // listener, so callers can tell which requirement failed.
        super(message);
    }
    
}
