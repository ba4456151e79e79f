package com.quatatec.responsecardsdk.selfpaced;

import com.quatatec.responsecardsdk.internal.BaseSelfPaced;

/**
 * The single point of contact for all control and interaction with the self-paced aspects of the SDK.
 * 
 * During self-paced, there are two different interactions with the participants.
 * <ol>
 * <li>Log Ins</li>
 * <li>Questions</li>
 * </ol>
 * The sdk provide APIs to allow the presenter to start/stop the Log Ins and Questions.
 * A {@link SelfPacedListener} is required in the {@link SelfPacedSetting}.
 * 
 * Basic operation
 * <ol>
 * <li>Set the {@link SelfPacedSetting} containing at least one receiver and a valid listener.</li>
 * <li>Invoke {@link #startLogins()}</li>
 * <li>Invoke {@link #startQuestions()}</li>
 * <li>Invoke {@link #stopQuestions()}</li>
 * <li>Invoke {@link #stopLogins()}</li>
 * </ol>
 * 
 * Invoke {@link #enableParticipantMessages()} and {@link #disableParticipantMessages()}
 * to toggle participant messages on the configured receivers.
 * 
 * Invoke {@link #enablePresenterCard()} and {@link #disablePresenterCard()} to toggle
 * the presenter card on the configured receivers.
 * 
 * @see SelfPacedSetting
 * @see SelfPacedListener
 */
public final class SelfPaced extends BaseSelfPaced {
    
    private boolean loginsStarted = false;
    private boolean questionsStarted = false;
    
    /**
     * Returns the self-paced setting including the receiver list and a listener.
     * 
     * @return the self-paced setting
     * @see SelfPacedSetting
     */
    public SelfPacedSetting getSelfPacedSetting() {
        return selfPacedSetting;
    }
    
    /**
     * Assigns the self-paced setting with receiver list and self-paced listener.
     * 
     * @param selfPacedSetting the setting to be used for {@link SelfPaced}
     */
    public void setSelfPacedSetting(SelfPacedSetting selfPacedSetting) {
        this.selfPacedSetting = selfPacedSetting;
        // Throws NullPointerException on a null argument, since the listener is read before any
        // check; a null setting can only come from the inherited field never being set.
        setSelfPacedListener(selfPacedSetting.getSelfPacedListener());
    }
    
    /**
     * Starts the Log Ins.
     * 
     * @throws SelfPacedSettingMissingException if the self-paced setting, its receivers or its listener are missing.
     */
    @Override
    public void startLogins() {
        // Validation runs before the base call, so a missing setting, an empty receiver list or a
        // missing listener fails here without changing state.
        validateSettings();
        super.startLogins();
        // Set only after the base call returns; if it throws, the flag keeps its earlier value.
        loginsStarted = true;
    }

    /**
     * Starts the self-paced questions.
     */
    @Override
    public void startQuestions() {
        // Unlike startLogins, this does not validate the setting and does not check that logins
        // were started first.
        super.startQuestions();
        questionsStarted = true;
    }

    /**
     * Ends the questions.
     */
    @Override
    public void stopQuestions() {
        super.stopQuestions();
        questionsStarted = false;
    }

    /**
     * Stops the Log Ins.
     */
    @Override
    public void stopLogins() {
        super.stopLogins();
        loginsStarted = false;
    }

    /**
     * Enables participant messages on the configured receivers.
     *
     * @throws SelfPacedSettingMissingException if the self-paced setting, its receivers or its listener are missing.
     */
    public void enableParticipantMessages() {
        validateSettings();
        // validateSettings has already ensured a non-null, non-empty receiver list, so this call
        // has receivers to pass.
        super.enableParticipantMessages(selfPacedSetting.getReceivers());
    }

    /**
     * Disables participant messages on the configured receivers, if a setting is present.
     */
    public void disableParticipantMessages() {
        // Disabling is lenient: with no setting it does nothing rather than throwing, so it can be
        // called before configuration.
        if (selfPacedSetting != null)
            super.disableParticipantMessages(selfPacedSetting.getReceivers());
    }
    
    /**
     * Enables the presenter card on the configured receivers.
     *
     * @throws SelfPacedSettingMissingException if the self-paced setting, its receivers or its listener are missing.
     */
    public void enablePresenterCard() {
        validateSettings();
        super.enablePresenterCard(selfPacedSetting.getReceivers());
    }

    /**
     * Disables the presenter card on the configured receivers, if a setting is present.
     */
    public void disablePresenterCard() {
        if (selfPacedSetting != null)
            super.disablePresenterCard(selfPacedSetting.getReceivers());
    }
    
    private void validateSettings() {
        if (selfPacedSetting == null)
            throw new SelfPacedSettingMissingException();
        // An empty list is rejected the same as null; listener presence is checked after
        // receivers, so a setting missing both reports the receiver message.
        if (selfPacedSetting.getReceivers() == null || selfPacedSetting.getReceivers().size() == 0)
            throw new SelfPacedSettingMissingException("Receiver is required!");
        if (selfPacedSetting.getSelfPacedListener() == null)
            throw new SelfPacedSettingMissingException("SelfPacedListener is required!");
    }
    
}
