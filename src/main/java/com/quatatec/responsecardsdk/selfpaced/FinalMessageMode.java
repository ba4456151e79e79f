package com.quatatec.responsecardsdk.selfpaced;

/**
 * Whether a final message is shown when a participant finishes.  The order is sent to the receivers.
 */
public enum FinalMessageMode {
    OFF, ON
}
