// Stand-in for the FN game server (not to be had here), for FNMissions: it answers each mission
// and prints it with its body. Start: java stubs/com/fensatec/server/FNServerStub.java PORT TTL
// A pay postback is answered with ret 0 and a delay_pay_list that holds the posted order, a new
// report_id and TTL seconds; every other mission with {"ret":0}.
package com.fensatec.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class FNServerStub {
    /** Each mission received, as "path body". */
    public final BlockingQueue<String> missions = new LinkedBlockingQueue<>();

    private final int ttl;
    private final AtomicInteger reportIds = new AtomicInteger();

    public FNServerStub(int port, int ttl) throws IOException {
        this.ttl = ttl;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        System.out.println("mission " + path + " " + body);
        missions.add(path + " " + body);
        String answer = "{\"ret\":0}";
        if (path.endsWith("/pay_postback") && body.endsWith("}")) {
            String order = body.substring(0, body.length() - 1)
                    + ",\"report_id\":" + reportIds.incrementAndGet() + ",\"ttl\":" + ttl + "}";
            answer = "{\"ret\":0,\"delay_pay_list\":[" + order + "]}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        new FNServerStub(port, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("FN server stand-in on http://localhost:" + port);
    }
}
