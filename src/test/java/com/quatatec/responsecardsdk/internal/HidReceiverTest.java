/*
 * Checks HidReceiver over StandInReceiver's streams: the identity read at construction, the
 * channel check after each channel change, the refusal of the check where it is unsupported, and
 * the IOException when no identify reply arrives.
 */
package com.quatatec.responsecardsdk.internal;

import com.quatatec.responsecardsdk.receiver.ChannelCheckNotSupportedException;
import org.junit.Test;
import standin.StandInReceiver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HidReceiverTest {

    private static HidReceiver connect(StandInReceiver standIn) throws IOException {
        return new HidReceiver(standIn.getInputStream(), standIn.getOutputStream());
    }

    @Test
    public void readsTheReceiverIdentity() throws IOException {
        HidReceiver receiver = connect(new StandInReceiver("RRRF-04", "0.3.10", "1A2B3C", true));
        assertEquals("RRRF-04", receiver.getModel());
        assertEquals("0.3.10", receiver.getFirmwareVersion());
        assertEquals("1A2B3C", receiver.getId());
        // The channel comes from the identify reply, since setChannel is never called here.
        assertEquals(1, receiver.getChannel());
        assertTrue(receiver.isChannelInUseSupported());
    }

    @Test
    public void checksWhetherTheCurrentChannelIsInUse() throws IOException {
        HidReceiver receiver = connect(new StandInReceiver("RRRF-04", "0.3.10", "1A2B3C", true, 5));
        receiver.setChannel(5);
        assertEquals(5, receiver.getChannel());
        assertTrue(receiver.isCurrentChannelInUse());
        receiver.setChannel(6);
        // Each isCurrentChannelInUse call sends a new check request, so the answer follows the
        // channel set just before it.
        assertFalse(receiver.isCurrentChannelInUse());
    }

    @Test(expected = ChannelCheckNotSupportedException.class)
    public void refusesTheChannelCheckWhereUnsupported() throws IOException {
        HidReceiver receiver = connect(new StandInReceiver("RRRF-02", "0.3.1", "1A2B3C", false, 5));
        assertFalse(receiver.isChannelInUseSupported());
        // Throws before anything is sent, because the support flag read from the identify reply is
        // false.
        receiver.isCurrentChannelInUse();
    }

    @Test(expected = IOException.class)
    public void refusesADeviceThatDoesNotIdentify() throws IOException {
        // Empty input ends the reader at once, so the one-second wait for the identify reply runs
        // out and the constructor throws.
        new HidReceiver(new ByteArrayInputStream(new byte[0]), new ByteArrayOutputStream());
    }
}
