/*
 * Turns the presentation's commands into frames for its receivers and decodes the frames those
 * receivers send back. Each send also installs the inner listener on every target receiver, so a
 * card's events reach this presentation only after it has sent something to that receiver.
 * Incoming frames are handled on the receiver's reader thread. Responses are decoded one byte at a
 * time through the question, while message and presenter frames pass straight to the presentation
 * listener. start needs both the setting and the question to be set first.
 */
package com.quatatec.responsecardsdk.internal;

import com.quatatec.responsecardsdk.presentation.PresentationListener;
import com.quatatec.responsecardsdk.presentation.PresentationSetting;
import com.quatatec.responsecardsdk.receiver.Receiver;

import java.util.List;

/**
 * Sends a presentation's commands to the receivers and hands the cards' events to its listener.
 */
public abstract class BasePresentation {
    protected PresentationSetting presentationSetting;
    protected Question question;
    /**
     * Volatile because each receiver's reader thread reads it while the caller's thread sets it; a
     * null value drops the events.
     */
    private volatile PresentationListener presentationListener;

    private final HidReceiver.Listener listener = new HidReceiver.Listener() {
        @Override
        public void onFrame(HidReceiver receiver, byte[] frame) {
            // Read once into a local so a concurrent setPresentationListener cannot make it null
            // between the check and the call.
            PresentationListener presentationListener = BasePresentation.this.presentationListener;
            if (presentationListener == null) {
                return;
            }
            // Bytes 1 to 3 hold the card id, so every payload starts at index 4.
            String deviceId = HidReceiver.cardId(frame);
            switch (frame[0]) {
                case HidReceiver.RESPONSE:
                    StringBuilder response = new StringBuilder();
                    for (int i = 4; i < frame.length; i++) {
                        String part = question.getResponse(frame[i] & 0xFF);
                        // One undecodable byte drops the whole response with no callback; with
                        // MultipleChoice, for example, bytes 2 and 11 decode to "B" and then null,
                        // so nothing is reported.
                        if (part == null) {
                            return;
                        }
                        response.append(part);
                    }
                    presentationListener.onResponse(deviceId, response.toString());
                    break;
                case HidReceiver.MESSAGE:
                    presentationListener.onParticipantMessage(deviceId, HidReceiver.text(frame, 4));
                    break;
                case HidReceiver.PRESENTER:
                    presentationListener.onPresenterCard(deviceId, frame[4] & 0xFF);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Set the listener that gets the presentation's events.
     * @param presentationListener The presentation listener.
     */
    protected void setPresentationListener(PresentationListener presentationListener) {
        this.presentationListener = presentationListener;
    }

    /**
     * Put the question to the receivers of the setting.
     */
    public void start() {
        byte[] modes = question.getModes();
        // Frame layout is type, question byte, then the mode bytes; two modes give a 4-byte frame.
        byte[] frame = new byte[2 + modes.length];
        frame[0] = HidReceiver.START_QUESTION;
        frame[1] = question.getByteValue();
        System.arraycopy(modes, 0, frame, 2, modes.length);
        send(presentationSetting.getReceivers(), frame);
    }

    /**
     * End the question on the receivers of the setting.
     */
    public void stop() {
        send(presentationSetting.getReceivers(), HidReceiver.STOP_QUESTION);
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

    protected void enableRequireParticipantLogins(List<Receiver> receivers) {
        send(receivers, HidReceiver.REQUIRE_LOGINS, (byte) 1);
    }

    protected void disableRequireParticipantLogins(List<Receiver> receivers) {
        send(receivers, HidReceiver.REQUIRE_LOGINS, (byte) 0);
    }

    private void send(List<Receiver> receivers, byte... frame) {
        HidReceiver.send(receivers, listener, frame);
    }
}
