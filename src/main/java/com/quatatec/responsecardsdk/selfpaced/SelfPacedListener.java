package com.quatatec.responsecardsdk.selfpaced;

/**
 * Notified of the events that occur during a {@link SelfPaced} session.
 */
public interface SelfPacedListener {

    /**
     * A participant logged in.
     * @param deviceId The card id.
     * @param userId The user id entered.
     * @param version The version entered.
     * @return The message to show on the card, if the initial message is on; null shows nothing.
     */
    DisplayMessage onLogin(String deviceId, String userId, String version);

    /**
     * A participant answered a question.
     * @param deviceId The card id.
     * @param questionNumber The number of the question answered.
     * @param response The answer.
     */
    void onResponse(String deviceId, int questionNumber, String response);

    /**
     * A participant finished the session.
     * @param deviceId The card id.
     * @return The message to show on the card, if the final message is on; null shows nothing.
     */
    DisplayMessage onFinish(String deviceId);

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
