/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.message.GTTransmitMessage (the SDK is served by
 * no public registry): a pass-through message. Only its payload is used.
 */
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
