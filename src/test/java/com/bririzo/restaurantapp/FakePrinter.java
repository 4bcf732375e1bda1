package com.bririzo.restaurantapp;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A receipt printer on a loopback address: takes print data on port 9100 and answers its maker's
 * network search, or sits at the other end of a Bluetooth socket. As a Star printer it also
 * answers StarIO's status requests (ETB counter in its status), on 9101 or in its data stream.
 */
public final class FakePrinter implements AutoCloseable {
    public final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private final List<AutoCloseable> sockets = new ArrayList<>();
    private volatile int etb;
    private volatile boolean off;

    /** An Epson TM-m30; answers the Epson stand-in's search (UDP 3289) with "address name". */
    public static FakePrinter epson(String host) throws IOException {
        FakePrinter printer = new FakePrinter();
        printer.serve(host, 9100, false);
        printer.answerSearch(3289, (host + " TM-m30").getBytes(StandardCharsets.UTF_8));
        return printer;
    }

    /** A Star TSP143IIILAN; answers StarIO's UDP 22222 with its IPv4 address and model name. */
    public static FakePrinter star(String host) throws IOException {
        FakePrinter printer = new FakePrinter();
        printer.serve(host, 9100, false);
        printer.serve(host, 9101, true);
        byte[] reply = new byte[256];
        System.arraycopy(InetAddress.getByName(host).getAddress(), 0, reply, 88, 4);
        byte[] model = "TSP143IIILAN".getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(model, 0, reply, 204, model.length);
        printer.answerSearch(22222, reply);
        return printer;
    }

    /**
     * A printer on Robolectric's Bluetooth socket: reads what the app wrote by available(), as a
     * blocking read there wakes only about once a second, and answers through the socket's input.
     */
    public static FakePrinter bluetooth(BluetoothSocket socket) {
        FakePrinter printer = new FakePrinter();
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        OutputStream feeder = shadowOf(socket).getInputStreamFeeder();
        daemon(() -> {
            byte[] buffer = new byte[1024];
            while (!printer.off) {
                int n = sink.available();
                if (n > 0) {
                    printer.take(buffer, sink.read(buffer, 0, Math.min(n, buffer.length)), feeder);
                } else {
                    Thread.sleep(10);
                }
            }
        });
        return printer;
    }

    /** Answers every query on the wildcard address (where a broadcast arrives) with reply. */
    private void answerSearch(int port, byte[] reply) throws IOException {
        DatagramSocket udp = new DatagramSocket(port);
        sockets.add(udp);
        daemon(() -> {
            byte[] buffer = new byte[2048];
            while (!udp.isClosed()) {
                DatagramPacket query = new DatagramPacket(buffer, buffer.length);
                udp.receive(query);
                udp.send(new DatagramPacket(reply, reply.length, query.getSocketAddress()));
            }
        });
    }

    /** Whether the printer received text, waiting up to 5 s for it to arrive. */
    public boolean printed(String text) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!new String(received.toByteArray(), StandardCharsets.ISO_8859_1).contains(text)) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            Thread.sleep(10);
        }
        return true;
    }

    private void serve(String host, int port, boolean status) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(host, port));
        sockets.add(server);
        daemon(() -> {
            while (!server.isClosed()) {
                Socket client = server.accept();
                sockets.add(client);
                daemon(() -> {
                    InputStream in = client.getInputStream();
                    byte[] buffer = new byte[65536];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        if (status) {
                            client.getOutputStream().write(statusBytes());
                        } else {
                            take(buffer, n, client.getOutputStream());
                        }
                    }
                });
            }
        });
    }

    /**
     * Print data: ESC RS E n sets the ETB counter, each ETB (0x17) counts up. Star's status request
     * (ESC ACK SOH) and firmware request (ESC # * LF NUL) are answered on out.
     */
    private synchronized void take(byte[] data, int n, OutputStream out) throws IOException {
        received.write(data, 0, n);
        for (int i = 0; i < n; i++) {
            if (i + 3 < n && data[i] == 0x1b && data[i + 1] == 0x1e && data[i + 2] == 'E') {
                etb = data[i + 3] & 0x1f;
                i += 3;
            } else if (data[i] == 0x17) {
                etb = (etb + 1) & 0x1f;
            }
        }
        String requests = new String(data, 0, n, StandardCharsets.ISO_8859_1);
        if (requests.contains("\u001b\u0006\u0001")) {
            out.write(statusBytes());
        }
        if (requests.contains("\u001b#*\n\u0000")) {
            out.write("\u001b#*,TSP143IIIBI Ver1.0\n\u0000".getBytes(StandardCharsets.ISO_8859_1));
        }
        out.flush();
    }

    /** Star's 9-byte status: online, no fault, the ETB counter in byte 7. */
    private byte[] statusBytes() {
        int c = etb;
        int counter = ((c & 1) << 1) | ((c & 2) << 1) | ((c & 4) << 1) | ((c & 8) << 2) | ((c & 16) << 2);
        return new byte[] {0x23, (byte) 0x86, 0, 0, 0, 0, 0, (byte) counter, 0};
    }

    private interface Task {
        void run() throws Exception;
    }

    private static void daemon(Task task) {
        Thread thread = new Thread(() -> {
            try {
                task.run();
            } catch (Exception closed) {
                // the printer was switched off
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void close() throws Exception {
        off = true;
        for (AutoCloseable socket : sockets) {
            socket.close();
        }
    }
}
