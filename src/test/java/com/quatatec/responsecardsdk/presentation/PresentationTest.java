/*
 * Tests Presentation against a StandInReceiver reached through a HidReceiver over the receiver's
 * piped streams, with a fresh receiver and setting for each test from setUp. The listener turns
 * each response, participant message or presenter key into one "deviceId kind payload" string on a
 * blocking queue, which next() reads back in arrival order. The tests check outgoing commands byte
 * for byte through lastCommand(). They check whether card input was let through by the boolean
 * each StandInReceiver action returns, which is false unless the matching mode is open on the
 * receiver.
 */
package com.quatatec.responsecardsdk.presentation;

import com.quatatec.responsecardsdk.internal.HidReceiver;
import com.quatatec.responsecardsdk.internal.Question;
import com.quatatec.responsecardsdk.question.Essay;
import com.quatatec.responsecardsdk.question.MultipleChoiceType;
import com.quatatec.responsecardsdk.question.MultipleResponseMultipleChoice;
import com.quatatec.responsecardsdk.question.SingleResponseMultipleChoice;
import com.quatatec.responsecardsdk.question.TrueFalse;
import com.quatatec.responsecardsdk.receiver.Receiver;
import org.junit.Before;
import org.junit.Test;
import standin.StandInReceiver;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class PresentationTest {
    /**
     * Six hex digits, because the receiver turns a card id into three bytes by parsing it two
     * characters at a time; a shorter or non-hex id would throw there.
     */
    private static final String CARD = "0000C1";
    private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
    /**
     * The login test calls setReceivers on this builder again without a new build() and expects
     * the presentation to see the new receiver list.
     */
    private final PresentationSettingBuilder setting = new PresentationSettingBuilder()
            .setPresentationListener(new PresentationListener() {
                @Override
                public void onResponse(String deviceId, String response) {
                    events.add(deviceId + " response " + response);
                }

                @Override
                public void onParticipantMessage(String deviceId, String message) {
                    events.add(deviceId + " message " + message);
                }

                @Override
                public void onPresenterCard(String deviceId, int key) {
                    events.add(deviceId + " presenter " + key);
                }
            });
    private final Presentation presentation = new Presentation();
    private StandInReceiver standIn;
    private HidReceiver receiver;

    @Before
    public void setUp() throws IOException {
        // Model "RRRF-03" with firmware "0.3.10" is the combination the login test treats as
        // supporting required logins.
        standIn = new StandInReceiver("RRRF-03", "0.3.10", "00A1B2", true);
        receiver = connect(standIn);
        presentation.setPresentationSetting(setting.setReceivers(Collections.<Receiver>singletonList(receiver)).build());
    }

    private static HidReceiver connect(StandInReceiver standIn) throws IOException {
        // The HidReceiver reads what the receiver writes and writes frames into the receiver's
        // output stream, where each whole frame is handled inside the write call. So a command is
        // already in getCommands() by the time the Presentation call that sent it returns.
        return new HidReceiver(standIn.getInputStream(), standIn.getOutputStream());
    }

    private String next() throws InterruptedException {
        // Returns null after two seconds, so a missing event fails the following assertEquals
        // instead of blocking the test.
        return events.poll(2, TimeUnit.SECONDS);
    }

    private byte[] lastCommand() {
        List<byte[]> commands = standIn.getCommands();
        // The last frame the receiver got, as its type byte and payload without the length prefix.
        return commands.get(commands.size() - 1);
    }

    /**
     * The assertTrue only holds if start() opened a question on the receiver, since pressKeys
     * returns false while no question is open.
     */
    private void ask(Question question, int... keys) {
        presentation.setQuestion(question);
        presentation.start();
        assertTrue(standIn.pressKeys(CARD, keys));
    }

    @Test
    public void startsTheQuestionAndDecodesItsAnswers() throws InterruptedException {
        ask(new SingleResponseMultipleChoice(MultipleChoiceType.ALPHA, 4), 3);
        // The start command is checked exactly; key 3 on an ALPHA question comes back as the
        // letter C.
        assertArrayEquals(new byte[] {0x10, 0x40, (byte) 0x8F}, lastCommand());
        assertEquals(CARD + " response C", next());
        // NUMERIC reports the key number itself, so key 10 gives "10".
        ask(new SingleResponseMultipleChoice(MultipleChoiceType.NUMERIC), 10);
        assertEquals(CARD + " response 10", next());
        // Zero-based numbering shifts by one: key 1 is reported as "0".
        ask(new SingleResponseMultipleChoice(MultipleChoiceType.NUMERIC_ZERO_BASED, 10), 1);
        assertArrayEquals(new byte[] {0x10, (byte) 0xA1, (byte) 0x8E, (byte) 0x91}, lastCommand());
        assertEquals(CARD + " response 0", next());
        // A choice beyond 10 drops the whole response.
        ask(new MultipleResponseMultipleChoice(MultipleChoiceType.ALPHA, false, 4), 1, 11);
        // The first press produced no event, so this second press must give the first queued
        // response; an event from the dropped press would surface here instead of "AC".
        assertTrue(standIn.pressKeys(CARD, 1, 3));
        assertEquals(CARD + " response AC", next());
        ask(new TrueFalse(), 3);
        // Key 3 on a true/false question produced no event, so the next response comes from this
        // press of key 2.
        assertTrue(standIn.pressKeys(CARD, 2));
        assertEquals(CARD + " response 2", next());
        // Essay answers are typed text rather than keys, so the question is started directly and
        // the text comes back unchanged.
        presentation.setQuestion(new Essay());
        presentation.start();
        assertTrue(standIn.type(CARD, "Hi there"));
        assertEquals(CARD + " response Hi there", next());
    }

    @Test
    public void stopEndsTheQuestion() {
        ask(new TrueFalse(), 1);
        // stop() sends a single 0x11 frame, which closes the question on the receiver, so the
        // later key press is refused.
        presentation.stop();
        assertArrayEquals(new byte[] {0x11}, lastCommand());
        assertFalse(standIn.pressKeys(CARD, 1));
    }

    @Test
    public void startNeedsASettingAndAQuestion() {
        // A bare Presentation has neither setting nor question and reports the setting as missing,
        // so the setting is checked before the question.
        try {
            new Presentation().start();
            fail("Started without a setting");
        } catch (PresentationSettingMissingException expected) {
        }
        try {
            presentation.start();
            fail("Started without a question");
        } catch (PresentationQuestionMissingException expected) {
        }
    }

    @Test
    public void passesMessagesAndPresenterKeysOnlyWhileOn() throws InterruptedException {
        // Until enabled, the receiver refuses both kinds of input, so nothing reaches the
        // listener.
        assertFalse(standIn.sendMessage(CARD, "hello"));
        assertFalse(standIn.pressPresenterKey(CARD, 2));
        presentation.enableParticipantMessages();
        presentation.enablePresenterCard();
        assertTrue(standIn.sendMessage(CARD, "hello"));
        assertTrue(standIn.pressPresenterKey(CARD, 2));
        // Events come back in the order the receiver sent them over its single stream.
        assertEquals(CARD + " message hello", next());
        assertEquals(CARD + " presenter 2", next());
        presentation.disableParticipantMessages();
        presentation.disablePresenterCard();
        assertFalse(standIn.sendMessage(CARD, "hello"));
        assertFalse(standIn.pressPresenterKey(CARD, 2));
    }

    @Test
    public void requiresLoginsOnlyWhereEveryReceiverSupportsThem() throws IOException, InterruptedException {
        // Three of these receivers are refused: an older model even with newer firmware, firmware
        // 0.3.3, and empty firmware. These results rule out plain text ordering of versions, where
        // "0.3.10" sorts before "0.3.3".
        HidReceiver oldModel = connect(new StandInReceiver("RRRF-02", "0.4.0", "000002", true));
        HidReceiver oldFirmware = connect(new StandInReceiver("RRRF-03", "0.3.3", "000003", true));
        HidReceiver noFirmware = connect(new StandInReceiver("RRRF-03", "", "000004", true));
        setting.setReceivers(Arrays.<Receiver>asList(oldModel, receiver, oldFirmware, noFirmware));
        assertFalse(presentation.isRequireParticipantLoginsSupported());
        try {
            presentation.enableRequireParticipantLogins();
            fail("Logins required on receivers that can't");
        } catch (ParticipantLoginsNotSupportedException e) {
            // The exception lists only the refused receivers, in the order they were given,
            // leaving out the one that supports logins.
            assertEquals(Arrays.<Receiver>asList(oldModel, oldFirmware, noFirmware), e.getUnsupportedReceivers());
        }

        setting.setReceivers(Collections.<Receiver>singletonList(receiver));
        assertTrue(presentation.isRequireParticipantLoginsSupported());
        presentation.enableRequireParticipantLogins();
        presentation.setQuestion(new TrueFalse());
        presentation.start();
        // With logins required, a card that has not logged in cannot answer.
        assertFalse(standIn.pressKeys(CARD, 1));
        // The login is accepted because logins are required, even though no login phase was
        // started.
        assertTrue(standIn.login(CARD, "bob", "1"));
        assertTrue(standIn.pressKeys(CARD, 1));
        assertEquals(CARD + " response 1", next());
    }
}
