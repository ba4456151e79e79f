/*
 * Drives a self-paced session: it sends login and question start and stop commands to the
 * setting's receivers and decodes the login, response, finish, message and presenter frames they
 * return. Each send installs the inner listener on the target receivers, so events reach this
 * session's listener on each receiver's reader thread. For login and finish the listener returns a
 * message. That message is written back as a display frame to the same card, through the receiver
 * that reported the event, when the setting turns that message on.
 */
package com.quatatec.responsecardsdk.internal;

import com.quatatec.responsecardsdk.receiver.Receiver;
import com.quatatec.responsecardsdk.selfpaced.DisplayMessage;
import com.quatatec.responsecardsdk.selfpaced.FinalMessageMode;
import com.quatatec.responsecardsdk.selfpaced.SelfPacedListener;
import com.quatatec.responsecardsdk.selfpaced.SelfPacedSetting;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Sends a self-paced session's commands to the receivers and hands the cards' events to its
 * listener, showing the messages it returns.
 */
public abstract class BaseSelfPaced {
    protected SelfPacedSetting selfPacedSetting;
    /**
     * Volatile because reader threads read it while callers set it; null drops the events.
     */
    private volatile SelfPacedListener selfPacedListener;

    private final HidReceiver.Listener listener = new HidReceiver.Listener() {
        @Override
        public void onFrame(HidReceiver receiver, byte[] frame) {
            SelfPacedListener selfPacedListener = BaseSelfPaced.this.selfPacedListener;
            if (selfPacedListener == null) {
                return;
            }
            String deviceId = HidReceiver.cardId(frame);
            switch (frame[0]) {
                case HidReceiver.LOGIN:
                    String userId = HidReceiver.text(frame, 4);
                    // The login payload holds two zero-terminated texts, the user id from index 4
                    // and then the version just after its terminator; for user id "42" the version
                    // starts at 5 + 2 = 7.
                    DisplayMessage initialMessage = selfPacedListener.onLogin(deviceId, userId,
                            HidReceiver.text(frame, 5 + userId.length()));
                    // The listener is called even when the initial message is off, and its result
                    // is then discarded.
                    if (selfPacedSetting.isDisplayInitialMessage()) {
                        display(receiver, frame, initialMessage);
                    }
                    break;
                case HidReceiver.RESPONSE:
                    // Byte 4 is the question number, read unsigned, and the answer text begins at
                    // index 5.
                    selfPacedListener.onResponse(deviceId, frame[4] & 0xFF, HidReceiver.text(frame, 5));
                    break;
                case HidReceiver.FINISH:
                    DisplayMessage finalMessage = selfPacedListener.onFinish(deviceId);
                    // Any mode other than OFF shows the final message.
                    if (selfPacedSetting.isDisplayFinalMessage() != FinalMessageMode.OFF) {
                        display(receiver, frame, finalMessage);
                    }
                    break;
                case HidReceiver.MESSAGE:
                    selfPacedListener.onParticipantMessage(deviceId, HidReceiver.text(frame, 4));
                    break;
                case HidReceiver.PRESENTER:
                    selfPacedListener.onPresenterCard(deviceId, frame[4] & 0xFF);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Show a message on the card that sent the event, through the receiver that reported it.
     */
    private static void display(HidReceiver receiver, byte[] event, DisplayMessage message) {
        if (message == null) {
            return;
        }
        // Characters outside ASCII are replaced by '?' when encoded.
        byte[] top = message.getTopMessage().getBytes(StandardCharsets.US_ASCII);
        byte[] bottom = message.getBottomMessage().getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(HidReceiver.DISPLAY);
        // Copies the three card-id bytes from the event so the display reaches the same card; the
        // frame is type, id, top text, a 0 separator, then bottom text.
        frame.write(event, 1, 3);
        frame.write(top, 0, top.length);
        frame.write(0);
        frame.write(bottom, 0, bottom.length);
        receiver.send(frame.toByteArray());
    }

    /**
     * Set the listener that gets the session's events.
     * @param selfPacedListener The self-paced listener.
     */
    protected void setSelfPacedListener(SelfPacedListener selfPacedListener) {
        this.selfPacedListener = selfPacedListener;
    }

    /**
     * Open the logins on the receivers of the setting, with the setting's prompts and messages.
     */
    public void startLogins() {
        // The six setting bytes follow the type byte in a fixed order, and the enums are sent as
        // their ordinals, so reordering an enum's constants changes what the receivers get; for
        // example, a REQUIRED user id prompt is sent as 2.
        send(selfPacedSetting.getReceivers(), HidReceiver.START_LOGINS,
                (byte) selfPacedSetting.isDisplayUserIdPrompt().ordinal(),
                (byte) selfPacedSetting.getUserIdKeypadInputMode().ordinal(),
                (byte) (selfPacedSetting.isDisplayInitialMessage() ? 1 : 0),
                (byte) (selfPacedSetting.isDisplayVersionPrompt() ? 1 : 0),
                (byte) selfPacedSetting.getVersionKeypadInputMode().ordinal(),
                (byte) selfPacedSetting.isDisplayFinalMessage().ordinal());
    }

    /**
     * Close the logins on the receivers of the setting.
     */
    public void stopLogins() {
        send(selfPacedSetting.getReceivers(), HidReceiver.STOP_LOGINS);
    }

    /**
     * Open the self-paced questions on the receivers of the setting.
     */
    public void startQuestions() {
        send(selfPacedSetting.getReceivers(), HidReceiver.START_QUESTIONS);
    }

    /**
     * Close the self-paced questions on the receivers of the setting.
     */
    public void stopQuestions() {
        send(selfPacedSetting.getReceivers(), HidReceiver.STOP_QUESTIONS);
    }

    protected void enableParticipantMessages(List<Receiver> receivers) {
        send(receivers, HidReceiver.PARTICIPANT_MESSAGES, (byte) 1);
    }

    protected void disableParticipantMessages(List<Receiver> receivers) {
        send(receivers, HidReceiver.PARTICIPANT_MESSAGES, (byte) 0);
    }

    protected void enablePresenterCard(List<Receiver> receivers) {
        send(receivers, HidReceiver.PRESENTER_CARD, (byte) 1);
    }

    protected void disablePresenterCard(List<Receiver> receivers) {
        send(receivers, HidReceiver.PRESENTER_CARD, (byte) 0);
    }

    private void send(List<Receiver> receivers, byte... frame) {
        HidReceiver.send(receivers, listener, frame);
    }
}
