package com.quatatec.responsecardsdk.internal;

import com.quatatec.responsecardsdk.InvalidLicenseException;
import com.quatatec.responsecardsdk.License;
import com.quatatec.responsecardsdk.receiver.ChannelCheckNotSupportedException;
import com.quatatec.responsecardsdk.receiver.Receiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks the {@link License} and detects the receivers connected as /dev/hidraw* devices.
 */
public abstract class AbstractReceiverManager {
    private final List<Receiver> receivers = new ArrayList<Receiver>();

    /**
     * Check the license, then detect the receivers.
     * @param license The license information.
     * @throws InvalidLicenseException The license is incomplete or does not match its checksum.
     */
    protected AbstractReceiverManager(License license) {
        if (license.getLicense() == null || license.getChecksum() == null || license.getSalt() == null
                || !license.getChecksum().equalsIgnoreCase(sha256(license.getSalt() + license.getLicense()))) {
            throw new InvalidLicenseException();
        }
        File[] devices = new File("/dev").listFiles();
        if (devices != null) {
            for (File device : devices) {
                if (device.getName().startsWith("hidraw")) {
                    detect(device);
                }
            }
        }
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void detect(File device) {
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(device, "rw");
            receivers.add(new HidReceiver(new FileInputStream(file.getFD()), new FileOutputStream(file.getFD())));
        } catch (IOException e) {
            // Not a receiver, or not ours to open: skipped.
            try {
                if (file != null) {
                    file.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Get the detected receivers, to hand to the presentation and self-paced settings.
     * @return The detected receivers.
     */
    public List<Receiver> getReceivers() {
        return receivers;
    }

    /**
     * Determine if a channel is in use, using the first receiver that can check.
     * @param channel The channel to check.
     * @return true if in use; otherwise false.
     * @throws ChannelCheckNotSupportedException No receiver supports channel checking.
     */
    protected boolean isChannelInUse(int channel) {
        for (Receiver receiver : receivers) {
            if (receiver.isChannelInUseSupported()) {
                int current = receiver.getChannel();
                receiver.setChannel(channel);
                try {
                    return receiver.isCurrentChannelInUse();
                } finally {
                    receiver.setChannel(current);
                }
            }
        }
        throw new ChannelCheckNotSupportedException();
    }

    /**
     * Determine if any receiver supports channel checking.
     * @return true if supported; otherwise false.
     */
    protected boolean isChannelInUseSupported() {
        for (Receiver receiver : receivers) {
            if (receiver.isChannelInUseSupported()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Close the detected receivers.
     */
    protected void close() {
        for (Receiver receiver : receivers) {
            ((HidReceiver) receiver).close();
        }
    }
}
