/*
 * Collects the listener, receivers and display options for a self-paced session through chained
 * setters, and serves as the finished setting itself, because build returns this same object.
 * SelfPaced reads the values through the SelfPacedSetting getters. Its validation rejects a null
 * or empty receiver list or a missing listener, and both stay null here until set. Any option left
 * unset keeps the default given on its field.
 */
package com.quatatec.responsecardsdk.selfpaced;

import com.quatatec.responsecardsdk.receiver.Receiver;

import java.util.List;

public class SelfPacedSettingBuilder implements SelfPacedSetting {
    
    private SelfPacedListener selfPacedListener;
    private List<Receiver> receivers;
    
    /**
     * By default every prompt and message is off and both keypads are alpha-numeric until a setter
     * changes them.
     */
    private UserIdPromptMode displayUserIdPrompt = UserIdPromptMode.OFF;
    private KeypadInputMode userIdKeypadInputMode = KeypadInputMode.ALPHA_NUMERIC;
    private boolean displayInitialMessage = false;
    
    private boolean displayVersionPrompt = false;
    private KeypadInputMode versionKeypadInputMode = KeypadInputMode.ALPHA_NUMERIC;
    
    private FinalMessageMode displayFinalMessage = FinalMessageMode.OFF;
    
    /**
     * No copy is made, so setter calls after build still change the setting that was already
     * handed out.
     */
    public SelfPacedSetting build() {
        return this;
    }

    /**
     * Each setter returns this so calls chain, as in new
     * SelfPacedSettingBuilder().setReceivers(list).setSelfPacedListener(listener).build().
     */
    public SelfPacedSettingBuilder setSelfPacedListener(SelfPacedListener selfPacedListener) {
        this.selfPacedListener = selfPacedListener;
        return this;
    }

    /**
     * The list reference is stored as given, so emptying it later makes SelfPaced's startLogins
     * and enable calls throw.
     */
    public SelfPacedSettingBuilder setReceivers(List<Receiver> receivers) {
        this.receivers = receivers;
        return this;
    }

    @Override
    public SelfPacedListener getSelfPacedListener() {
        return selfPacedListener;
    }
    
    @Override
    public List<Receiver> getReceivers() {
        return receivers;
    }

    @Override
    public UserIdPromptMode isDisplayUserIdPrompt() {
        return displayUserIdPrompt;
    }

    public SelfPacedSettingBuilder setDisplayUserIdPrompt(UserIdPromptMode displayUserIdPrompt) {
        this.displayUserIdPrompt = displayUserIdPrompt;
        return this;
    }

    @Override
    public KeypadInputMode getUserIdKeypadInputMode() {
        return userIdKeypadInputMode;
    }

    public SelfPacedSettingBuilder setUserIdKeypadInputMode(KeypadInputMode userIdKeypadInputMode) {
        this.userIdKeypadInputMode = userIdKeypadInputMode;
        return this;
    }

    @Override
    public boolean isDisplayInitialMessage() {
        return displayInitialMessage;
    }

    public SelfPacedSettingBuilder setDisplayInitialMessage(boolean displayInitialMessage) {
        this.displayInitialMessage = displayInitialMessage;
        return this;
    }

    @Override
    public boolean isDisplayVersionPrompt() {
        return displayVersionPrompt;
    }

    public SelfPacedSettingBuilder setDisplayVersionPrompt(boolean displayVersionPrompt) {
        this.displayVersionPrompt = displayVersionPrompt;
        return this;
    }

    @Override
    public KeypadInputMode getVersionKeypadInputMode() {
        return versionKeypadInputMode;
    }

    public SelfPacedSettingBuilder setVersionKeypadInputMode(KeypadInputMode versionKeypadInputMode) {
        this.versionKeypadInputMode = versionKeypadInputMode;
        return this;
    }

    @Override
    public FinalMessageMode isDisplayFinalMessage() {
        return displayFinalMessage;
    }

    public SelfPacedSettingBuilder setDisplayFinalMessage(FinalMessageMode displayFinalMessage) {
        this.displayFinalMessage = displayFinalMessage;
        return this;
    }
    
}
