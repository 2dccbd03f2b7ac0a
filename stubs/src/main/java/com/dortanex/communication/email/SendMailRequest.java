package com.dortanex.communication.email;

import com.dortanex.infrastructure.jini.space.soa.ServiceRequestEntry;

import java.util.Calendar;

/**
 * Stand-in for the maker's mail component request: a MIME message to send.
 */
public class SendMailRequest extends ServiceRequestEntry {

    private static final long serialVersionUID = 1L;

    public Calendar retryUntil;

    /** The whole MIME message, as written by MimeMessage.writeTo. */
    public byte[] message;

    public Boolean expectReply;
}
