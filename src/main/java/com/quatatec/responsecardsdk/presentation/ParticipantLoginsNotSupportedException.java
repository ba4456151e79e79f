package com.quatatec.responsecardsdk.presentation;

import com.quatatec.responsecardsdk.receiver.Receiver;

import java.util.List;

/**
 *  Thrown when participant logins are not supported by the receivers in the current {@link PresentationSetting}.
 */
public class ParticipantLoginsNotSupportedException extends RuntimeException {
    private List<Receiver> unsupportedReceivers;

    /**
     * Stores the caller's list as given; the list is not copied.
     */
    public ParticipantLoginsNotSupportedException(List<Receiver> unsupportedReceivers) {
        this.unsupportedReceivers = unsupportedReceivers;
    }

    /**
     *  Get a list of {@link Receiver} in the {@link PresentationSetting#getReceivers()} that do not support participant logins.
     * @return Unsupported receivers.
     */
    public List<Receiver> getUnsupportedReceivers() {
        return unsupportedReceivers;
    }

    public void setUnsupportedReceivers(List<Receiver> unsupportedReceivers) {
        this.unsupportedReceivers = unsupportedReceivers;
    }
}
