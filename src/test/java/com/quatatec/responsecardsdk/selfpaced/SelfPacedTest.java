/*
 * Tests SelfPaced logins, questions, participant messages and presenter keys against a
 * StandInReceiver connected through a HidReceiver. The listener records each callback as a string
 * on a blocking queue and returns DisplayMessages, which the receiver stores per card as
 * "top|bottom" for getDisplay. Tests change the shared setting builder after setUp has built it
 * and expect startLogins or startQuestions to use the changed values. Card input is accepted only
 * while the matching phase or mode is open, which the boolean results of the receiver's actions
 * show.
 */
package com.quatatec.responsecardsdk.selfpaced;

import com.quatatec.responsecardsdk.internal.HidReceiver;
import com.quatatec.responsecardsdk.receiver.Receiver;
import org.junit.Before;
import org.junit.Test;
import standin.StandInReceiver;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class SelfPacedTest {
    private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
    private final SelfPacedListener listener = new SelfPacedListener() {
        @Override
        public DisplayMessage onLogin(String deviceId, String userId, String version) {
            events.add(deviceId + " login " + userId + " " + version);
            // Top line greets the user and bottom line repeats the version; it only reaches the
            // card when the initial message is turned on.
            return new DisplayMessage("Hello " + userId, version);
        }

        @Override
        public void onResponse(String deviceId, int questionNumber, String response) {
            events.add(deviceId + " answer " + questionNumber + " " + response);
        }

        @Override
        public DisplayMessage onFinish(String deviceId) {
            events.add(deviceId + " finish");
            // Shown on the card after it finishes, when the final message is on.
            return new DisplayMessage("Done", "Thanks");
        }

        @Override
        public void onParticipantMessage(String deviceId, String message) {
            events.add(deviceId + " message " + message);
        }

        @Override
        public void onPresenterCard(String deviceId, int key) {
            events.add(deviceId + " presenter " + key);
        }
    };
    private final SelfPacedSettingBuilder setting = new SelfPacedSettingBuilder().setSelfPacedListener(listener);
    private final SelfPaced selfPaced = new SelfPaced();
    private StandInReceiver standIn;

    @Before
    public void setUp() throws IOException {
        standIn = new StandInReceiver("RRRF-03", "0.3.10", "00A1B2", true);
        HidReceiver receiver = new HidReceiver(standIn.getInputStream(), standIn.getOutputStream());
        selfPaced.setSelfPacedSetting(setting.setReceivers(Collections.<Receiver>singletonList(receiver)).build());
    }

    private String next() throws InterruptedException {
        return events.poll(2, TimeUnit.SECONDS);
    }

    /** Logs two cards in; once the second login is heard, the first login's message is shown. */
    private void loginTwoCards() throws InterruptedException {
        // startLogins sends the frame that opens logins on the receiver; without it both login
        // calls would return false.
        selfPaced.startLogins();
        assertTrue(standIn.login("000001", "bob", "v2"));
        assertTrue(standIn.login("000002", "amy", "v1"));
        assertEquals("000001 login bob v2", next());
        assertEquals("000002 login amy v1", next());
    }

    @Test
    public void startLoginsSendsTheSettingValues() {
        setting.setDisplayUserIdPrompt(UserIdPromptMode.REQUIRED).setUserIdKeypadInputMode(KeypadInputMode.NUMERIC)
                .setDisplayInitialMessage(true).setDisplayVersionPrompt(true)
                .setVersionKeypadInputMode(KeypadInputMode.NUMERIC).setDisplayFinalMessage(FinalMessageMode.ON);
        selfPaced.startLogins();
        List<byte[]> commands = standIn.getCommands();
        // The whole seven-byte frame is compared, so changing the order or encoding of any setting
        // breaks this test.
        assertArrayEquals(new byte[] {0x20, 2, 0, 1, 1, 0, 1}, commands.get(commands.size() - 1));
    }

    @Test
    public void showsTheInitialMessageOnTheCardThatLoggedIn() throws InterruptedException {
        setting.setDisplayInitialMessage(true);
        loginTwoCards();
        // The receiver keys the display by the card id from the DISPLAY frame and joins its two
        // lines with '|', giving "Hello bob|v2".
        assertEquals("Hello bob|v2", standIn.getDisplay("000001"));
    }

    @Test
    public void showsNoInitialMessageWhenOff() throws InterruptedException {
        loginTwoCards();
        // Both login events have arrived by now, so a display sent for card 000001 would already
        // be recorded.
        assertNull(standIn.getDisplay("000001"));
    }

    @Test
    public void passesAnswersAndShowsTheFinalMessage() throws InterruptedException {
        setting.setDisplayFinalMessage(FinalMessageMode.ON);
        // Questions open without a login phase, and each answer carries the question number before
        // its text.
        selfPaced.startQuestions();
        assertTrue(standIn.answer("000001", 3, "B"));
        assertTrue(standIn.finish("000001"));
        assertTrue(standIn.answer("000002", 1, "A"));
        assertEquals("000001 answer 3 B", next());
        assertEquals("000001 finish", next());
        assertEquals("000002 answer 1 A", next());
        // The final message goes only to the card that finished, here 000001.
        assertEquals("Done|Thanks", standIn.getDisplay("000001"));
        selfPaced.stopQuestions();
        // After stopQuestions the receiver refuses further answers.
        assertFalse(standIn.answer("000002", 2, "C"));
    }

    @Test
    public void passesMessagesAndPresenterKeysOnlyWhileOn() throws InterruptedException {
        assertFalse(standIn.sendMessage("000001", "hello"));
        selfPaced.enableParticipantMessages();
        selfPaced.enablePresenterCard();
        assertTrue(standIn.sendMessage("000001", "hello"));
        assertTrue(standIn.pressPresenterKey("000001", 4));
        assertEquals("000001 message hello", next());
        assertEquals("000001 presenter 4", next());
        selfPaced.disableParticipantMessages();
        selfPaced.disablePresenterCard();
        assertFalse(standIn.sendMessage("000001", "hello"));
        assertFalse(standIn.pressPresenterKey("000001", 4));
    }

    @Test
    public void startLoginsNamesTheMissingPart() {
        // The first builder has a listener but no receivers, and the second is the shared builder
        // with receivers but a null listener. The missing part is reported by startLogins rather
        // than by build(), with exactly these messages.
        assertMissing(new SelfPacedSettingBuilder().setSelfPacedListener(listener), "Receiver is required!");
        assertMissing(setting.setSelfPacedListener(null), "SelfPacedListener is required!");
    }

    private void assertMissing(SelfPacedSettingBuilder setting, String message) {
        // Replaces the setting that setUp installed.
        selfPaced.setSelfPacedSetting(setting.build());
        try {
            selfPaced.startLogins();
            fail("Logins started without " + message);
        } catch (SelfPacedSettingMissingException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
