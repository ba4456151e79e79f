/*
 * STAND-IN: the response-card receiver is a USB radio device that can't be had here. This class
 * stands in for it in the tests: it speaks the receiver's framing over a pair of streams, acts on
 * the host's commands and sends what simulated participants' cards do. It is not the device.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A simulated receiver and its participants' cards.
 */
public class StandInReceiver {
    private final String model;
    private final String firmwareVersion;
    private final String id;
    private final boolean channelCheckSupported;
    private final Set<Integer> channelsInUse = new HashSet<Integer>();
    private final PipedOutputStream toHost = new PipedOutputStream();
    private final PipedInputStream hostInput;
    private final List<byte[]> commands = new ArrayList<byte[]>();
    private final Map<String, String> displays = new HashMap<String, String>();
    private final Set<String> loggedIn = new HashSet<String>();
    private int channel = 1;
    private boolean questionOpen;
    private boolean participantMessages;
    private boolean presenterCard;
    private boolean requireLogins;
    private boolean loginsOpen;
    private boolean questionsOpen;

    private final OutputStream fromHost = new OutputStream() {
        private final ByteArrayOutputStream frame = new ByteArrayOutputStream();
        private int length = -1;

        @Override
        public void write(int b) throws IOException {
            if (length < 0) {
                length = b & 0xFF;
                return;
            }
            frame.write(b);
            if (frame.size() == length) {
                handle(frame.toByteArray());
                frame.reset();
                length = -1;
            }
        }

        @Override
        public void close() throws IOException {
            toHost.close();
        }
    };

    public StandInReceiver(String model, String firmwareVersion, String id, boolean channelCheckSupported,
                           int... channelsInUse) {
        this.model = model;
        this.firmwareVersion = firmwareVersion;
        this.id = id;
        this.channelCheckSupported = channelCheckSupported;
        for (int channel : channelsInUse) {
            this.channelsInUse.add(channel);
        }
        try {
            hostInput = new PipedInputStream(toHost, 4096);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** What the host reads. */
    public InputStream getInputStream() {
        return hostInput;
    }

    /** What the host writes; each whole frame is acted on at once. */
    public OutputStream getOutputStream() {
        return fromHost;
    }

    /** The frames received, each its type byte and payload. */
    public synchronized List<byte[]> getCommands() {
        return new ArrayList<byte[]>(commands);
    }

    /** What DISPLAY last showed on a card, as "top|bottom", or null. */
    public synchronized String getDisplay(String cardId) {
        return displays.get(cardId);
    }

    private synchronized void handle(byte[] frame) throws IOException {
        commands.add(frame);
        boolean on = frame.length > 1 && frame[1] == 1;
        switch (frame[0]) {
            case 0x01:
                reply((byte) 0x81, new byte[] {(byte) channel, (byte) (channelCheckSupported ? 1 : 0)},
                        ascii(model + "\0" + firmwareVersion + "\0" + id));
                break;
            case 0x02: channel = frame[1] & 0xFF; break;
            case 0x03: reply((byte) 0x83, new byte[] {(byte) (channelsInUse.contains(channel) ? 1 : 0)}); break;
            case 0x10: questionOpen = true; break;
            case 0x11: questionOpen = false; break;
            case 0x12: participantMessages = on; break;
            case 0x13: presenterCard = on; break;
            case 0x14: requireLogins = on; break;
            case 0x20: loginsOpen = true; break;
            case 0x21: loginsOpen = false; break;
            case 0x22: questionsOpen = true; break;
            case 0x23: questionsOpen = false; break;
            case 0x24:
                String text = new String(frame, 4, frame.length - 4, StandardCharsets.US_ASCII);
                displays.put(String.format("%02X%02X%02X", frame[1], frame[2], frame[3]), text.replace('\0', '|'));
                break;
            default: break;
        }
    }

    /** A participant presses choice keys (1-10) while a question is open. */
    public synchronized boolean pressKeys(String cardId, int... keys) {
        byte[] payload = new byte[keys.length];
        for (int i = 0; i < keys.length; i++) {
            payload[i] = (byte) keys[i];
        }
        return canAnswer(cardId) && event((byte) 0x90, cardId, payload);
    }

    /** A participant types a text answer while a question is open. */
    public synchronized boolean type(String cardId, String text) {
        return canAnswer(cardId) && event((byte) 0x90, cardId, ascii(text));
    }

    private boolean canAnswer(String cardId) {
        return questionOpen && (!requireLogins || loggedIn.contains(cardId));
    }

    /** A participant logs in while logins are open or required. */
    public synchronized boolean login(String cardId, String userId, String version) {
        if (!loginsOpen && !requireLogins) {
            return false;
        }
        loggedIn.add(cardId);
        return event((byte) 0x93, cardId, ascii(userId + "\0" + version));
    }

    /** A participant answers a self-paced question while the questions are open. */
    public synchronized boolean answer(String cardId, int questionNumber, String text) {
        return questionsOpen && event((byte) 0x90, cardId, new byte[] {(byte) questionNumber}, ascii(text));
    }

    /** A participant finishes the self-paced questions while they are open. */
    public synchronized boolean finish(String cardId) {
        return questionsOpen && event((byte) 0x94, cardId);
    }

    /** A participant sends a message while participant messages are on. */
    public synchronized boolean sendMessage(String cardId, String text) {
        return participantMessages && event((byte) 0x91, cardId, ascii(text));
    }

    /** The presenter presses a key while the presenter card is on. */
    public synchronized boolean pressPresenterKey(String cardId, int key) {
        return presenterCard && event((byte) 0x92, cardId, new byte[] {(byte) key});
    }

    private boolean event(byte type, String cardId, byte[]... payload) {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        for (int i = 0; i < 6; i += 2) {
            frame.write(Integer.parseInt(cardId.substring(i, i + 2), 16));
        }
        for (byte[] part : payload) {
            frame.write(part, 0, part.length);
        }
        try {
            reply(type, frame.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return true;
    }

    private void reply(byte type, byte[]... parts) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(type);
        for (byte[] part : parts) {
            frame.write(part, 0, part.length);
        }
        toHost.write(frame.size());
        frame.writeTo(toHost);
        toHost.flush();
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }
}
