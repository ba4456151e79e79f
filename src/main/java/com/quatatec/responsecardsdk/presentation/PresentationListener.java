package com.quatatec.responsecardsdk.presentation;

/**
 * Notified of the events that occur during a {@link Presentation}.
 */
public interface PresentationListener {

    /**
     * A participant answered the question.
     * @param deviceId The card id.
     * @param response The decoded response.
     */
    void onResponse(String deviceId, String response);

    /**
     * A participant sent a message.
     * @param deviceId The card id.
     * @param message The message text.
     */
    void onParticipantMessage(String deviceId, String message);

    /**
     * A key of the presenter card was pressed.
     * @param deviceId The card id.
     * @param key The key number.
     */
    void onPresenterCard(String deviceId, int key);
}
