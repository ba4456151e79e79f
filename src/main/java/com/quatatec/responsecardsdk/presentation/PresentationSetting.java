package com.quatatec.responsecardsdk.presentation;

import com.quatatec.responsecardsdk.receiver.Receiver;

import java.util.List;

/**
 * The settings of a {@link Presentation}: its listener and its receivers.
 */
public interface PresentationSetting {

    /**
     * Get the listener that is notified of events that occur during the presentation.
     * @return The event listener of the presentation.
     */
    PresentationListener getPresentationListener();

    /**
     * Get the list of participant receivers for the presentation.
     * @return The list of receivers.
     */
    List<Receiver> getReceivers();
}
