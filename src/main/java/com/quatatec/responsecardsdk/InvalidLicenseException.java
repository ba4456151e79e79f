package com.quatatec.responsecardsdk;

/**
 * Thrown when the {@link License} is missing, incomplete or does not match its checksum.
 */
public class InvalidLicenseException extends RuntimeException {
}
