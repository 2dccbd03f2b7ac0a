package com.dortanex.reporting;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the reports server the worker fetches each company's flight report from: listens on
 * 127.0.0.1 at the port it is given, prints each request it gets and answers each GET with the
 * bytes of the CSV file it was started with.
 * <p>
 * Usage: {@code java com.dortanex.reporting.ReportsServer <port> <csv file>}
 */
public final class ReportsServer {

    private ReportsServer() {
    }

    public static void main(String[] args) throws IOException {
        byte[] report = Files.readAllBytes(Paths.get(args[1]));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI()
                               + " Authorization: " + exchange.getRequestHeaders().getFirst("Authorization"));
            exchange.getResponseHeaders().add("Content-Type", "text/csv");
            exchange.sendResponseHeaders(200, report.length);
            exchange.getResponseBody().write(report);
            exchange.close();
        });
        server.start();
        System.out.println("Reports server on " + server.getAddress() + " answering with " + args[1]);
    }
}
