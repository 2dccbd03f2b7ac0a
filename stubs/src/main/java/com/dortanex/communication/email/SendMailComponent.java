package com.dortanex.communication.email;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maker's mail component: prints the MIME message instead of sending it.
 */
public class SendMailComponent {

    public void send(SendMailRequest request) {
        System.out.println("---- mail ----");
        System.out.println(new String(request.message, StandardCharsets.US_ASCII).trim());
        System.out.println("--------------");
    }
}
