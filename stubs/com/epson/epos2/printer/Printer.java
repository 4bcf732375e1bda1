/*
 * Queues commands as bytes in one buffer, which sendData writes to the socket that connect opened.
 * sendData leaves the buffer in place, so only clearCommandBuffer empties it.
 */
package com.epson.epos2.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.epson.epos2.Epos2Exception;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the Epson ePOS2 SDK (see Epos2Exception), doing the device's part over TCP or
 * Bluetooth: commands queue in a buffer as ESC/POS bytes; connect("TCP:host", timeout) opens a
 * socket to host:9100, connect("BT:address", timeout) an RFCOMM socket (serial port profile) to
 * that device; sendData writes the buffer there, then the receive listener gets code 0. Only the
 * members this app calls, with constants of its own.
 */
public class Printer {
    public static final int FALSE = 0;
    public static final int TRUE = 1;
    public static final int UNKNOWN = -1;

    public static final int TM_M10 = 0;
    public static final int TM_M30 = 1;
    public static final int TM_P20 = 2;
    public static final int TM_P60 = 3;
    public static final int TM_P60II = 4;
    public static final int TM_P80 = 5;
    public static final int TM_T20 = 6;
    public static final int TM_T60 = 7;
    public static final int TM_T70 = 8;
    public static final int TM_T81 = 9;
    public static final int TM_T82 = 10;
    public static final int TM_T83 = 11;
    public static final int TM_T88 = 12;
    public static final int TM_T90 = 13;
    public static final int TM_T90KP = 14;
    public static final int TM_U220 = 15;
    public static final int TM_U330 = 16;
    public static final int TM_L90 = 17;
    public static final int TM_H6000 = 18;
    public static final int MODEL_ANK = 0;

    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int FONT_A = 0;
    public static final int LANG_EN = 0;
    public static final int COLOR_1 = 1;
    public static final int MODE_MONO = 0;
    public static final int CUT_FEED = 1;

    public static final int PAPER_OK = 0;
    public static final int PAPER_EMPTY = 2;
    public static final int SWITCH_OFF = 0;
    public static final int SWITCH_ON = 1;
    public static final int NO_ERR = 0;
    public static final int MECHANICAL_ERR = 1;
    public static final int AUTOCUTTER_ERR = 2;
    public static final int UNRECOVER_ERR = 3;
    public static final int AUTORECOVER_ERR = 4;
    public static final int HEAD_OVERHEAT = 1;
    public static final int MOTOR_OVERHEAT = 2;
    public static final int BATTERY_OVERHEAT = 3;
    public static final int WRONG_PAPER = 4;
    public static final int BATTERY_LEVEL_0 = 0;

    private static final int PORT = 9100;
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private ReceiveListener listener;
    private Closeable connection;
    private OutputStream output;

    /**
     * All three arguments are ignored, so every series and language queues the same bytes.
     */
    public Printer(int series, int lang, Context context) {
    }

    public void addTextAlign(int align) {
        write(0x1b, 'a', align);
    }

    public void addTextFont(int font) {
        write(0x1b, 'M', font);
    }

    public void addLineSpace(int space) {
        write(0x1b, '3', space);
    }

    public void addTextLang(int lang) {
        // one language: nothing to switch
    }

    public void addTextSize(int width, int height) {
        write(0x1d, '!', ((width - 1) << 4) | (height - 1));
    }

    /**
     * The color argument is ignored here, while the SDK uses it to select the print color.
     */
    public void addTextStyle(int reverse, int underline, int bold, int color) {
        write(0x1d, 'B', reverse);
        write(0x1b, '-', underline);
        write(0x1b, 'E', bold);
    }

    public void addHPosition(int x) {
        write(0x1b, '$', x & 0xff, x >> 8);
    }

    public void addText(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        buffer.write(bytes, 0, bytes.length);
    }

    public void addFeedUnit(int unit) {
        write(0x1b, 'J', unit);
    }

    /**
     * The type argument is ignored: every call queues the same four bytes.
     */
    public void addCut(int type) {
        write(0x1d, 'V', 66, 0);
    }

    /** The area (x, y, width, height) of the bitmap as a monochrome raster image (GS v 0). */
    public void addImage(Bitmap bitmap, int x, int y, int width, int height, int color, int mode,
                         int halftone, double brightness, int compress) {
        // The color, mode, halftone, brightness and compress arguments are ignored. A pixel prints
        // only if it is at least half opaque and its weighted luminance is below 128.
        int rowBytes = (width + 7) / 8;
        write(0x1d, 'v', '0', 0, rowBytes & 0xff, rowBytes >> 8, height & 0xff, height >> 8);
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < rowBytes; col++) {
                int bits = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int px = col * 8 + bit;
                    if (px < width && isDark(bitmap.getPixel(x + px, y + row))) {
                        bits |= 0x80 >> bit;
                    }
                }
                buffer.write(bits);
            }
        }
    }

    private static boolean isDark(int pixel) {
        int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
        return Color.alpha(pixel) >= 128 && luminance < 128;
    }

    /**
     * Opens "TCP:host" on port 9100, or "BT:address" over RFCOMM; anything that can't be reached,
     * or a Bluetooth adapter that is off, fails with ERR_CONNECT.
     */
    public void connect(String target, int timeout) throws Epos2Exception {
        if (connection != null) {
            throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            if (target.startsWith("TCP:")) {
                Socket opened = new Socket();
                opened.connect(new InetSocketAddress(target.substring(4), PORT), timeout);
                output = opened.getOutputStream();
                connection = opened;
            } else if (target.startsWith("BT:") && adapter != null && adapter.isEnabled()) {
                BluetoothSocket opened = adapter.getRemoteDevice(target.substring(3)).createRfcommSocketToServiceRecord(SERIAL_PORT);
                opened.connect();
                output = opened.getOutputStream();
                connection = opened;
            } else {
                throw new Epos2Exception(Epos2Exception.ERR_CONNECT);
            }
        } catch (IOException | IllegalArgumentException e) {
            throw new Epos2Exception(Epos2Exception.ERR_CONNECT);
        }
    }

    /** Writes the queued commands to the printer, then reports code 0 to the receive listener. */
    public void sendData(int timeout) throws Epos2Exception {
        // The timeout is ignored here, while the SDK waits up to it for the printer. The listener
        // runs on the calling thread before sendData returns.
        if (connection == null) {
            throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        }
        try {
            buffer.writeTo(output);
            output.flush();
        } catch (IOException e) {
            throw new Epos2Exception(Epos2Exception.ERR_DISCONNECT);
        }
        if (listener != null) {
            listener.onPtrReceive(this, 0, getStatus(), null);
        }
    }

    public void disconnect() {
        if (connection != null) {
            try {
                connection.close();
            } catch (IOException ignored) {
                // closed either way
            }
            connection = null;
        }
    }

    public void clearCommandBuffer() {
        buffer.reset();
    }

    public void setReceiveEventListener(ReceiveListener listener) {
        this.listener = listener;
    }

    public PrinterStatusInfo getStatus() {
        return new PrinterStatusInfo(connection != null ? TRUE : FALSE);
    }

    private void write(int... bytes) {
        for (int b : bytes) {
            buffer.write(b);
        }
    }
}
