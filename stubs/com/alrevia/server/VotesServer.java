package com.alrevia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's votes web service, which cannot be had. It takes the multipart posts of
 * both vote uploads on any path, on 127.0.0.1: the fields IMEI and FIRST, SECOND, THIRD ("0" is an
 * empty slot), or IMEI and the file part VOTES holding the JSON object of votes. It keeps the latest
 * votes of each IMEI, prints what it recorded, and answers {"STATUS":"1"}, or {"STATUS":"0"} when
 * it could not read an IMEI and the votes.
 *
 * Run: java stubs/com/alrevia/server/VotesServer.java PORT
 */
public class VotesServer {
    public static final Map<String, List<String>> RECORDED = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("Votes service on http://127.0.0.1:" + args[0] + "/");
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", VotesServer::handle);
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> parts = readParts(exchange);
        String imei = parts.get("IMEI");
        List<String> votes = readVotes(parts);
        String status = "0";
        if (imei != null && !imei.isEmpty() && votes != null) {
            RECORDED.put(imei, votes);
            System.out.println("Recorded votes of " + imei + ": " + votes);
            status = "1";
        }
        byte[] answer = ("{\"STATUS\":\"" + status + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The votes of FIRST, SECOND and THIRD, or the keys of the VOTES object; null when neither is there. */
    static List<String> readVotes(Map<String, String> parts) {
        List<String> votes = new ArrayList<>();
        if (parts.containsKey("VOTES")) {
            String json = parts.get("VOTES").trim();
            if (!json.startsWith("{") || !json.endsWith("}")) {
                return null;
            }
            Matcher key = Pattern.compile("\"([^\"]*)\"\\s*:").matcher(json);
            while (key.find()) {
                votes.add(key.group(1));
            }
            return votes;
        }
        for (String name : new String[]{"FIRST", "SECOND", "THIRD"}) {
            String vote = parts.get(name);
            if (vote == null) {
                return null;
            }
            if (!vote.equals("0")) {
                votes.add(vote);
            }
        }
        return votes;
    }

    /** Each part of a multipart/form-data body by its name. */
    static Map<String, String> readParts(HttpExchange exchange) throws IOException {
        Map<String, String> parts = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headerEnd < 0 || !name.find() || name.start() > headerEnd) {
                continue;
            }
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            parts.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return parts;
    }
}
