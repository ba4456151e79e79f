/*
 * Checks that ReceiverManager.getInstance rejects bad licenses with InvalidLicenseException,
 * whether the license is given as a License object or read from a file. The TemporaryFolder rule
 * gives each test its own directory and removes it afterwards.
 */
package com.quatatec.responsecardsdk.receiver;

import com.quatatec.responsecardsdk.InvalidLicenseException;
import com.quatatec.responsecardsdk.License;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.fail;

public class ReceiverManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test(expected = InvalidLicenseException.class)
    public void refusesALicenseWithAWrongChecksum() {
        License license = new License();
        license.setLicense("test-license");
        license.setSalt("salt");
        // A checksum that does not match the license and salt.
        license.setChecksum("00");
        ReceiverManager.getInstance(license);
    }

    @Test
    public void refusesALicenseFileWithoutItsChecksumOrMissing() throws IOException {
        File file = folder.newFile("license.properties");
        // The file has license and salt entries but no checksum entry.
        Files.write(file.toPath(), "license=test-license\nsalt=salt\n".getBytes(StandardCharsets.ISO_8859_1));
        assertRefused(file);
        // This file is never created.
        assertRefused(new File(folder.getRoot(), "missing.properties"));
    }

    private static void assertRefused(File licenseFile) {
        try {
            ReceiverManager.getInstance(licenseFile);
            fail("The license was accepted");
        } catch (InvalidLicenseException expected) {
        }
    }
}
