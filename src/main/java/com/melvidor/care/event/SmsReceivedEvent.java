/*
 * Holds the sender and body of an SMS message, both final and set once in the constructor.
 */
package com.melvidor.care.event;

public class SmsReceivedEvent {
    private final String mMsgFrom;
    private final String mMsgBody;

    public SmsReceivedEvent(final String msgFrom, final String msgBody) {
        mMsgFrom = msgFrom;
        mMsgBody = msgBody;
    }

    public String getMsgBody() {
        return mMsgBody;
    }

    public String getMsgFrom() {
        return mMsgFrom;
    }
}
