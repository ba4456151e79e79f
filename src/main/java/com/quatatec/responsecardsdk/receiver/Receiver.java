package com.quatatec.responsecardsdk.receiver;

/**
 * Represents a receiver.
 */
public interface Receiver {

    /**
     * Get the model of the receiver.
     * @return The receiver model.
     */
    String getModel();

    /**
     * Get the firmware version of the receiver.
     * @return The firmware version of the receiver.
     */
    String getFirmwareVersion();

    /**
     * Hexadecimal string of the receiver identifier.
     * @return The receiver id.
     */
    String getId();

    /**
     * The current communication channel.
     * @return The communication channel.
     */
    int getChannel();

    /**
     * Set the communication channel.
     * @param channel Desired communication channel.
     */
    void setChannel(int channel);

    /**
     * Determines if the current {@link #getChannel() communication channel} is in use.
     *
     * @return true if in use; otherwise false.
     */
    boolean isCurrentChannelInUse();

    /**
     * Determines if the receiver supports {@link #isCurrentChannelInUse() channel in use} checking.
     *
     * @return true if channel in use checking is supported; otherwise false.
     */
    boolean isChannelInUseSupported();
}
