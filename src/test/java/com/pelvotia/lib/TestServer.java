/*
 * Runs two loopback servers for the HTTP tests. The JDK's HttpServer handles every path but /file,
 * and a hand-written socket loop on its own daemon thread handles /file, parsing the Range header
 * itself. Tests read what the servers saw through the package-private fields and steer them
 * through fileMode and the release latch. stop must be called after use: it opens the latch so a
 * blocked /slow handler can finish, stops the HttpServer, and closes the socket, which ends the
 * file loop.
 */
package com.pelvotia.lib;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The tests' own HTTP server on 127.0.0.1. /echo answers "METHOD|query|Content-Type|body" with an
 * X-Reply header, /upload keeps the body it gets, /slow waits for release, anything else is a
 * 404. /file is served by a plain socket server, so that Content-Length and Content-Range keep
 * their spelling, with Range support; the Range header of each file request is kept. fileMode
 * changes how /file answers: "whole" ignores Range, "416" refuses a Range that starts past 0, and
 * "cut" closes the connection halfway through the body.
 */
public class TestServer {
    final HttpServer http;
    final ServerSocket files;
    final byte[] file;
    /**
     * Synchronized because the file thread appends while the test thread reads.
     */
    final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Opened only once: the first countDown frees every /slow request, waiting or later.
     */
    final CountDownLatch release = new CountDownLatch(1);
    /**
     * Volatile because handler threads write these and the test thread reads them.
     */
    volatile String uploadContentType;
    volatile byte[] uploaded;
    /**
     * Read afresh by the file thread on each request, so a test may change it between downloads.
     */
    volatile String fileMode = "";

    TestServer(byte[] file) throws IOException {
        this.file = file;
        // Port 0 picks a free port, read back later by url(); a backlog of 0 means the system
        // default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The body is read for every path before branching, so /echo and /upload both have it
            // and the request input is drained.
            byte[] body = readAll(exchange.getRequestBody());
            if (path.equals("/echo")) {
                exchange.getResponseHeaders().add("X-Reply", "yes");
                // getRawQuery is null when the URL has no '?' and empty when it ends in one, and a
                // missing Content-Type is null; nulls are concatenated as the text "null".
                reply(exchange, 200, exchange.getRequestMethod() + "|" + exchange.getRequestURI().getRawQuery() + "|"
                        + exchange.getRequestHeaders().getFirst("Content-Type") + "|" + new String(body, StandardCharsets.UTF_8));
            } else if (path.equals("/upload")) {
                uploadContentType = exchange.getRequestHeaders().getFirst("Content-Type");
                uploaded = body;
                reply(exchange, 200, "stored");
            } else if (path.equals("/slow")) {
                try {
                    // Blocks this handler thread until the test or stop counts the latch down.
                    release.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                reply(exchange, 200, "late");
            } else {
                reply(exchange, 404, "missing");
            }
        });
        http.start();
        // Bound to loopback on a free port with a backlog of 50.
        files = new ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::serveFiles);
        // A daemon, so a thread blocked in accept cannot keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    String fileUrl() {
        return "http://127.0.0.1:" + files.getLocalPort() + "/file";
    }

    void stop() throws IOException {
        release.countDown();
        http.stop(0);
        files.close();
    }

    private void serveFiles() {
        // Serves one connection at a time; once stop closes the socket, accept throws, the catch
        // swallows it, and isClosed ends the loop.
        while (!files.isClosed()) {
            try (Socket socket = files.accept()) {
                InputStream in = socket.getInputStream();
                ByteArrayOutputStream head = new ByteArrayOutputStream();
                // Reads one byte at a time until the blank line that ends the headers, so no body
                // byte is consumed.
                while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                    head.write(in.read());
                }
                String[] lines = head.toString("ISO-8859-1").split("\r\n");
                int from = 0;
                for (String line : lines) {
                    // Header names are matched case-insensitively, and only the start of
                    // "bytes=N-" is parsed, so from becomes N and any end offset is ignored.
                    if (line.toLowerCase().startsWith("range:")) {
                        String range = line.substring(6).trim();
                        ranges.add(range);
                        from = Integer.parseInt(range.substring("bytes=".length(), range.indexOf('-')));
                    }
                }
                OutputStream out = socket.getOutputStream();
                String status;
                // The path is checked after the headers, so a Range sent to any path is still
                // recorded.
                if (!lines[0].startsWith("GET /file")) {
                    out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    continue;
                } else if (from == 0 || fileMode.equals("whole")) {
                    from = 0;
                    status = "HTTP/1.1 200 OK\r\n";
                } else if (fileMode.equals("416")) {
                    out.write("HTTP/1.1 416 Range Not Satisfiable\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    continue;
                } else {
                    // Content-Range ends are inclusive: with from at 20000 it reads bytes
                    // 20000-49999/50000.
                    status = "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + from + "-" + (file.length - 1) + "/" + file.length + "\r\n";
                }
                // Content-Length always promises the full remainder, even in "cut" mode, so the
                // client sees a body that ends early.
                out.write((status + "Content-Length: " + (file.length - from) + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                // "cut" sends half the remainder, 25000 of 50000 bytes from 0, then
                // try-with-resources closes the socket.
                out.write(file, from, fileMode.equals("cut") ? (file.length - from) / 2 : file.length - from);
                out.flush();
            } catch (IOException e) {
                // closed by stop(), or the client went away
            }
        }
    }

    /**
     * Sends the exact UTF-8 byte length as a fixed Content-Length, then closes the exchange to end
     * the response.
     */
    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Stops at end of stream (-1); a read of 0 would also stop the loop, though InputStream
        // returns 0 only for an empty buffer.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
