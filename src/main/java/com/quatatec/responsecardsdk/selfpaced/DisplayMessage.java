package com.quatatec.responsecardsdk.selfpaced;

/**
 * The message object includes the information to message the mobile device users.
 * Unset messages are returned as empty strings.
 */
public class DisplayMessage {
    
    /**
     * Either field may hold null, from the no-argument constructor or a setter; the getters map
     * null to an empty string so callers never see null.
     */
    private String topMessage;
    private String bottomMessage;
    
    public DisplayMessage() {}
    
    public DisplayMessage(String topMessage, String bottomMessage) {
        this.topMessage = topMessage;
        this.bottomMessage = bottomMessage;
    }
    
    public String getTopMessage() {
        // Null becomes "", so an unset message and an explicitly empty one read the same.
        return topMessage != null ? topMessage : "";
    }
    
    public void setTopMessage(String topMessage) {
        this.topMessage = topMessage;
    }
    
    public String getBottomMessage() {
        return bottomMessage != null ? bottomMessage : "";
    }
    
    public void setBottomMessage(String bottomMessage) {
        this.bottomMessage = bottomMessage;
    }
}
