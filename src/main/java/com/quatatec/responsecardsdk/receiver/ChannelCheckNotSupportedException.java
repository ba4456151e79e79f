package com.quatatec.responsecardsdk.receiver;

/**
 *  Thrown when channel checking is requested and the {@link Receiver} instance does not support it.
 */
public class ChannelCheckNotSupportedException extends RuntimeException {
}
