package com.quatatec.responsecardsdk;

/**
 * The license information issued with the SDK.
 */
public class License {
    private String license;
    private String checksum;
    private String salt;

    /**
     * Get the license text.
     * @return The license text.
     */
    public String getLicense() {
        return license;
    }

    /**
     * Set the license text.
     * @param license The license text.
     */
    public void setLicense(String license) {
        this.license = license;
    }

    /**
     * Get the checksum of the license.
     * @return The license checksum.
     */
    public String getChecksum() {
        return checksum;
    }

    /**
     * Set the checksum of the license.
     * @param checksum The license checksum.
     */
    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    /**
     * Get the salt of the license checksum.
     * @return The license salt.
     */
    public String getSalt() {
        return salt;
    }

    /**
     * Set the salt of the license checksum.
     * @param salt The license salt.
     */
    public void setSalt(String salt) {
        this.salt = salt;
    }
}
