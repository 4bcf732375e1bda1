package com.epson.epsonio;

import android.content.Context;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Epson ePOS2 SDK (see com.epson.epos2.Epos2Exception): Epson's network search.
 * start sends one discovery datagram to the broadcast address on UDP port 3289 and collects the
 * printers that answer until stop. In the stand-in's own format a printer answers with the text
 * "address name" (its IPv4 address, a space, its name).
 */
public final class Finder {
    private static final int PORT = 3289;
    private static final byte[] QUERY = "FIND".getBytes(StandardCharsets.US_ASCII);
    private static final List<DeviceInfo> FOUND = new CopyOnWriteArrayList<>();
    private static DatagramSocket socket;

    private Finder() {
    }

    public static synchronized void start(Context context, int deviceType, String broadcastAddress) {
        stop();
        FOUND.clear();
        try {
            DatagramSocket opened = new DatagramSocket();
            opened.setBroadcast(true);
            opened.send(new DatagramPacket(QUERY, QUERY.length, InetAddress.getByName(broadcastAddress), PORT));
            socket = opened;
            Thread collector = new Thread(() -> collect(opened));
            collector.setDaemon(true);
            collector.start();
        } catch (IOException e) {
            // no network to search: nothing is found
        }
    }

    private static void collect(DatagramSocket from) {
        byte[] buffer = new byte[512];
        try {
            while (true) {
                DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                from.receive(reply);
                String[] answer = new String(buffer, 0, reply.getLength(), StandardCharsets.UTF_8).split(" ", 2);
                if (answer.length == 2) {
                    FOUND.add(new DeviceInfo(answer[0], answer[1]));
                }
            }
        } catch (IOException stopped) {
            // stop closed the socket
        }
    }

    public static DeviceInfo[] getDeviceInfoList(int filter) {
        return FOUND.toArray(new DeviceInfo[0]);
    }

    public static synchronized void stop() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }
}
