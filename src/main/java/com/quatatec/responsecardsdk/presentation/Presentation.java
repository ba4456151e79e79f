package com.quatatec.responsecardsdk.presentation;

import com.quatatec.responsecardsdk.internal.BasePresentation;
import com.quatatec.responsecardsdk.internal.Question;
import com.quatatec.responsecardsdk.receiver.Receiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a question presentation with settings that control the presentation question and enabled
 * features and functions. Call {@link #start()} to begin the presentation and {@link #stop()} to end it.
 */
public final class Presentation extends BasePresentation {
    private boolean running = true;

    /**
     * Get the settings that control the active presentation question and enabled features and functions.
     * @return The settings for the current presentation.
     */
    public PresentationSetting getPresentationSetting() {
        return presentationSetting;
    }

    /**
     * Set the settings that control the active presentation question and enabled features and functions.
     * @param presentationSetting - The presentation settings to apply.
     */
    public void setPresentationSetting(PresentationSetting presentationSetting) {
        this.presentationSetting = presentationSetting;
        // Rebinds the listener every time the setting changes. Passing null throws
        // NullPointerException here, after the field has already been assigned.
        setPresentationListener(presentationSetting.getPresentationListener());
    }

    /**
     * Get the current presentation question.
     * @return The current presentation question.
     */
    public Question getQuestion() {
        return question;
    }

    /**
     * Set the question to be used in the presentation.
     * @param question - The question to apply to the current presentation.
     */
    public void setQuestion(Question question) {
        this.question = question;
    }

    /**
     * Begin the presentation.
     *
     * @throws PresentationSettingMissingException The method was called without providing the settings for the presentation.
     * @throws PresentationQuestionMissingException The method was called without providing a question for the presentation.
     */
    @Override
    public void start() {
        // Setting and question are validated before the base start runs, so a failed check starts
        // nothing. The setting is checked first, so it is the one reported when both are missing.
        validateForStart();
        super.start();
    }

    /**
     * End the current presentation.
     */
    @Override
    public void stop() {
        // The flag is cleared before the base stop runs.
        running = false;
        super.stop();
    }

    /**
     * Enable participant messages.
     * <p>
     * Requires {@link PresentationSetting} to have previously been configured.
     *
     * @throws PresentationSettingMissingException The method was called without providing the settings for the presentation.
     */
    public void enableParticipantMessages() {
        validatePresentationSetting();
        enableParticipantMessages(presentationSetting.getReceivers());
    }

    /**
     * Disable participant messages.
     * <p>
     * Does nothing if no {@link PresentationSetting} has been configured.
     */
    public void disableParticipantMessages() {
        // Disabling without a setting does nothing, so it is safe to call in cleanup before any
        // configuration.
        if (presentationSetting != null) {
            disableParticipantMessages(presentationSetting.getReceivers());
        }
    }

    /**
     * Enable the presenter card.
     * <p>
     * Requires {@link PresentationSetting} to have previously been configured.
     *
     * @throws PresentationSettingMissingException The method was called without providing the settings for the presentation.
     */
    public void enablePresenterCard() {
        validatePresentationSetting();
        enablePresenterCard(presentationSetting.getReceivers());
    }

    /**
     * Disable the presenter card.
     * <p>
     * Does nothing if no {@link PresentationSetting} has been configured.
     */
    public void disablePresenterCard() {
        if (presentationSetting != null) {
            disablePresenterCard(presentationSetting.getReceivers());
        }
    }

    /**
     * Enable the require participants to be logged in option.
     * <p>
     * Requires {@link PresentationSetting} to have previously been configured.
     *
     * @throws PresentationSettingMissingException The method was called without providing the settings for the presentation.
     * @throws ParticipantLoginsNotSupportedException One or more {@link Receiver} provided by the setting {@link PresentationSettingBuilder#setReceivers(List)} do not support participant logins.
     */
    public void enableRequireParticipantLogins() {
        // Checks before anything is enabled, so an unsupported receiver leaves the login option
        // unchanged.
        validateParticipantLogins();
        enableRequireParticipantLogins(presentationSetting.getReceivers());
    }

    /**
     * Disable the require participants to be logged in option.
     * <p>
     * Does nothing if no {@link PresentationSetting} has been configured.
     */
    public void disableRequireParticipantLogins() {
        if (presentationSetting != null) {
            disableRequireParticipantLogins(presentationSetting.getReceivers());
        }
    }

    /**
     * Determine if logins are supported on the current {@link PresentationSetting#getReceivers()}.
     * @return True if all receivers support logins; otherwise false.
     */
    public boolean isRequireParticipantLoginsSupported() {
        // Reuses the validation path so this check and enableRequireParticipantLogins always
        // agree. A missing setting still throws PresentationSettingMissingException, because only
        // the logins exception is caught.
        try {
            validateParticipantLogins();
            return true;
        } catch (ParticipantLoginsNotSupportedException ex) {
            return false;
        }
    }

    private void validateForStart() {
        validatePresentationSetting();
        validateQuestion();
    }

    private void validatePresentationSetting() {
        if (presentationSetting == null) {
            throw new PresentationSettingMissingException();
        }
    }

    private void validateQuestion() {
        if (question == null) {
            throw new PresentationQuestionMissingException();
        }
    }

    /**
     * Collects every unsupported receiver before throwing, so the exception reports all of them
     * and not just the first. A null receiver list counts as supported, and so does an empty one.
     */
    private void validateParticipantLogins() {
        validatePresentationSetting();
        if (presentationSetting.getReceivers() != null) {
            List<Receiver> unsupportedReceivers = new ArrayList<Receiver>();
            for (Receiver receiver : presentationSetting.getReceivers()) {
                if (!isParticipantLoginSupported(receiver)) {
                    unsupportedReceivers.add(receiver);
                }
            }
            if (unsupportedReceivers.size() > 0) {
                throw new ParticipantLoginsNotSupportedException(unsupportedReceivers);
            }
        }
    }

    private boolean isParticipantLoginSupported(Receiver receiver) {
        // A receiver qualifies only if its model differs from "RRRF-02" and its firmware is at or
        // after 0.3.4, comparing the dotted parts as numbers. A null model passes the model test;
        // a receiver with no firmware version doesn't qualify.
        String firmwareVersion = receiver.getFirmwareVersion();
        if ("RRRF-02".equals(receiver.getModel()) || firmwareVersion == null || firmwareVersion.isEmpty()) {
            return false;
        }
        String[] version = firmwareVersion.split("\\.");
        int[] minimum = {0, 3, 4};
        for (int i = 0; i < minimum.length; i++) {
            int part = i < version.length ? Integer.parseInt(version[i]) : 0;
            if (part != minimum[i]) {
                return part > minimum[i];
            }
        }
        return true;
    }

}
