package com.quatatec.responsecardsdk.selfpaced;

/**
 * Whether participants are asked for a user id when they log in.  The order is sent to the receivers.
 */
public enum UserIdPromptMode {
    OFF, OPTIONAL, REQUIRED
}
