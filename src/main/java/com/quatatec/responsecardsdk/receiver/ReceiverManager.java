package com.quatatec.responsecardsdk.receiver;

import com.quatatec.responsecardsdk.InvalidLicenseException;
import com.quatatec.responsecardsdk.License;
import com.quatatec.responsecardsdk.internal.AbstractReceiverManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Manages {@link Receiver} detection.  This is a singleton class.  Use {@link #getInstance(License)}
 * to get a reference to this manager.
 */
public final class ReceiverManager extends AbstractReceiverManager {
    private static ReceiverManager instance;

    private ReceiverManager(License license) {
        super(license);
    }

    /**
     * Get an instance of {@link ReceiverManager} using the provided {@link License}.
     * @param license The license information.
     * @return An instance of {@link ReceiverManager}.
     */
    public static ReceiverManager getInstance(License license) {
        // Later calls return the existing instance and ignore the license they pass, until
        // closeInstance clears it.
        if (instance == null)
            instance = new ReceiverManager(license);
        return instance;
    }


    /**
     * Get an instance of {@link ReceiverManager} using the provided license file.
     * @param licenseFile The file containing the license information.
     * @return An instance of {@link ReceiverManager}.
     */
    public static ReceiverManager getInstance(File licenseFile) {
        // Reads the "license", "checksum" and "salt" keys in Java properties format. A missing key
        // leaves that field null and does not raise an error.
        License license = new License();
        try (FileInputStream in = new FileInputStream(licenseFile)) {
            Properties props = new Properties();
            props.load(in);
            license.setLicense(props.getProperty("license"));
            license.setChecksum(props.getProperty("checksum"));
            license.setSalt(props.getProperty("salt"));
        } catch (IOException e) {
            // Any read failure, including a missing file, is reported as InvalidLicenseException.
            // The original IOException is not attached.
            throw new InvalidLicenseException();
        }
        return getInstance(license);
    }

    /**
     * Close the current instance, if any.
     */
    public static void closeInstance() {
        // Closes the instance before clearing the field, so the next getInstance builds a new
        // manager with its own license.
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    @Override
    public boolean isChannelInUse(int channel) {
        return super.isChannelInUse(channel);
    }

    @Override
    public boolean isChannelInUseSupported() {
        return super.isChannelInUseSupported();
    }

}
