package com.quatatec.responsecardsdk.internal;

import com.quatatec.responsecardsdk.receiver.ChannelCheckNotSupportedException;
import com.quatatec.responsecardsdk.receiver.Receiver;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A {@link Receiver} connected over its byte streams.  Each frame is a length byte followed by
 * a type byte and its payload.
 */
public class HidReceiver implements Receiver {
    static final byte IDENTIFY = 0x01;
    static final byte SET_CHANNEL = 0x02;
    static final byte CHANNEL_CHECK = 0x03;
    static final byte START_QUESTION = 0x10;
    static final byte STOP_QUESTION = 0x11;
    static final byte PARTICIPANT_MESSAGES = 0x12;
    static final byte PRESENTER_CARD = 0x13;
    static final byte REQUIRE_LOGINS = 0x14;
    static final byte START_LOGINS = 0x20;
    static final byte STOP_LOGINS = 0x21;
    static final byte START_QUESTIONS = 0x22;
    static final byte STOP_QUESTIONS = 0x23;
    static final byte DISPLAY = 0x24;
    static final byte IDENTIFY_REPLY = (byte) 0x81;
    static final byte CHANNEL_CHECK_REPLY = (byte) 0x83;
    static final byte RESPONSE = (byte) 0x90;
    static final byte MESSAGE = (byte) 0x91;
    static final byte PRESENTER = (byte) 0x92;
    static final byte LOGIN = (byte) 0x93;
    static final byte FINISH = (byte) 0x94;

    private final InputStream in;
    private final OutputStream out;
    private final BlockingQueue<byte[]> replies = new LinkedBlockingQueue<byte[]>();
    private volatile Listener listener;
    private final String model;
    private final String firmwareVersion;
    private final String id;
    private final boolean channelInUseSupported;
    private int channel;

    /**
     * Notified of every frame from the receiver that is not a reply.
     */
    public interface Listener {
        void onFrame(HidReceiver receiver, byte[] frame);
    }

    /**
     * Connect to a receiver and read its identity.
     * @param in What the receiver sends.
     * @param out What the receiver is sent.
     * @throws IOException The receiver did not identify itself within a second.
     */
    public HidReceiver(InputStream in, OutputStream out) throws IOException {
        this.in = in;
        this.out = out;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read();
            }
        }, "HidReceiver reader");
        reader.setDaemon(true);
        reader.start();
        byte[] reply = request(IDENTIFY_REPLY, IDENTIFY);
        channel = reply[1] & 0xFF;
        channelInUseSupported = reply[2] == 1;
        model = text(reply, 3);
        firmwareVersion = text(reply, 4 + model.length());
        id = text(reply, 5 + model.length() + firmwareVersion.length());
    }

    private void read() {
        try {
            int length;
            while ((length = in.read()) > 0) {
                byte[] frame = new byte[length];
                for (int n = 0; n < length; ) {
                    int count = in.read(frame, n, length - n);
                    if (count < 0) {
                        return;
                    }
                    n += count;
                }
                if ((frame[0] & 0xF0) == 0x80) {
                    replies.add(frame);
                } else if (listener != null) {
                    listener.onFrame(this, frame);
                }
            }
        } catch (IOException e) {
            // The streams were closed: the receiver is gone.
        }
    }

    private byte[] request(byte replyType, byte... frame) throws IOException {
        replies.clear();
        send(frame);
        try {
            byte[] reply = replies.poll(1, TimeUnit.SECONDS);
            if (reply == null || reply[0] != replyType) {
                throw new IOException("No reply from the receiver");
            }
            return reply;
        } catch (InterruptedException e) {
            throw new InterruptedIOException();
        }
    }

    /**
     * Send one frame, its type byte first, to the receiver.
     * @param frame The type byte and its payload.
     */
    public synchronized void send(byte... frame) {
        try {
            out.write(frame.length);
            out.write(frame);
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Set the listener that gets the receiver's events.
     * @param listener The listener, or null to drop the events.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Close the connection to the receiver.
     */
    public void close() {
        try {
            in.close();
            out.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String getModel() {
        return model;
    }

    @Override
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int getChannel() {
        return channel;
    }

    @Override
    public void setChannel(int channel) {
        send(SET_CHANNEL, (byte) channel);
        this.channel = channel;
    }

    @Override
    public boolean isCurrentChannelInUse() {
        if (!channelInUseSupported) {
            throw new ChannelCheckNotSupportedException();
        }
        try {
            return request(CHANNEL_CHECK_REPLY, CHANNEL_CHECK)[1] == 1;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public boolean isChannelInUseSupported() {
        return channelInUseSupported;
    }

    /**
     * Send a frame to each receiver, after making the listener the one that gets its events.
     */
    static void send(List<Receiver> receivers, Listener listener, byte... frame) {
        if (receivers != null) {
            for (Receiver receiver : receivers) {
                HidReceiver hidReceiver = (HidReceiver) receiver;
                hidReceiver.setListener(listener);
                hidReceiver.send(frame);
            }
        }
    }

    /**
     * The card id of an event, as 6 upper-case hex digits.
     */
    static String cardId(byte[] frame) {
        return String.format("%02X%02X%02X", frame[1], frame[2], frame[3]);
    }

    /**
     * The text of a frame from the given index up to the next 0 byte or the end.
     */
    static String text(byte[] frame, int from) {
        int end = from;
        while (end < frame.length && frame[end] != 0) {
            end++;
        }
        return new String(frame, from, Math.max(0, end - from), StandardCharsets.US_ASCII);
    }
}
