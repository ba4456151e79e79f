package com.quatatec.responsecardsdk.presentation;

import com.quatatec.responsecardsdk.receiver.Receiver;

import java.util.List;

/**
 * Helper class used to construct an implementation of {@link PresentationSetting}.
 */
public class PresentationSettingBuilder implements PresentationSetting {
    private PresentationListener presentationListener;
    private List<Receiver> receivers;

    /**
     * Create the {@link PresentationSetting} instance.
     * @return An implementation of {@link PresentationSetting}.
     */
    public PresentationSetting build() {
        // Returns this same mutable builder, so setters called after build still change the built
        // setting.
        return this;
    }

    /**
     * Set the listener that will be notified of events that occur during the presentation.
     *
     * @param presentationListener The presentation event listener to bind to the presentation.
     * @return This builder.
     */
    public PresentationSettingBuilder setPresentationListener(PresentationListener presentationListener) {
        this.presentationListener = presentationListener;
        return this;
    }

    /**
     * Set the participant receivers for the presentation.
     *
     * @param receivers Participant receivers for the presentation.
     * @return This builder.
     */
    public PresentationSettingBuilder setReceivers(List<Receiver> receivers) {
        // Keeps the caller's list reference, so later changes to that list show up in
        // getReceivers.
        this.receivers = receivers;
        return this;
    }

    /**
     * Get the listener that is notified of events that occur during the presentation.
     * @return The event listener of the current presentation.
     */
    @Override
    public PresentationListener getPresentationListener() {
        return presentationListener;
    }

    /**
     * Get the list of participant receivers for the presentation.
     * @return The list of receivers.
     */
    @Override
    public List<Receiver> getReceivers() {
        return receivers;
    }
}
