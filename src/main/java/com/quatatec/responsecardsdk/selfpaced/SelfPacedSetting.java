package com.quatatec.responsecardsdk.selfpaced;

import com.quatatec.responsecardsdk.receiver.Receiver;

import java.util.List;

/**
 * The settings of a {@link SelfPaced} session.  Use {@link SelfPacedSettingBuilder} to create one.
 */
public interface SelfPacedSetting {

    /**
     * Get the listener that is notified of the session's events.
     * @return The self-paced listener.
     */
    SelfPacedListener getSelfPacedListener();

    /**
     * Get the participant receivers of the session.
     * @return The list of receivers.
     */
    List<Receiver> getReceivers();

    /**
     * Whether participants are asked for a user id at login.
     * @return The user id prompt mode.
     */
    UserIdPromptMode isDisplayUserIdPrompt();

    /**
     * The keypad input allowed for the user id.
     * @return The user id keypad input mode.
     */
    KeypadInputMode getUserIdKeypadInputMode();

    /**
     * Whether the message returned by {@link SelfPacedListener#onLogin(String, String, String)} is shown.
     * @return True if the initial message is shown; otherwise false.
     */
    boolean isDisplayInitialMessage();

    /**
     * Whether participants are asked for a version at login.
     * @return True if the version prompt is shown; otherwise false.
     */
    boolean isDisplayVersionPrompt();

    /**
     * The keypad input allowed for the version.
     * @return The version keypad input mode.
     */
    KeypadInputMode getVersionKeypadInputMode();

    /**
     * Whether the message returned by {@link SelfPacedListener#onFinish(String)} is shown.
     * @return The final message mode.
     */
    FinalMessageMode isDisplayFinalMessage();
}
