package com.quatatec.responsecardsdk.selfpaced;

/**
 * The keypad input allowed at a login prompt.  The order is sent to the receivers.
 */
public enum KeypadInputMode {
    NUMERIC, ALPHA_NUMERIC
}
