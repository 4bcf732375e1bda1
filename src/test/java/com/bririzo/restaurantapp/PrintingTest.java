/*
 * Runs whole print and printer-search flows from the page's side, against FakePrinter endpoints
 * and Robolectric's Bluetooth shadows. Each test sends PrintingPlugin calls through Page, waits up
 * to a long timeout and compares the answer's data. Print answers are compared as exact JSON text,
 * so key order and error codes both matter. Bluetooth tests grant location, scan and connect
 * permissions before their Bluetooth calls.
 */
package com.bririzo.restaurantapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import com.bririzo.restaurantapp.plugins.PrintingPlugin;
import com.epson.epsonio.Finder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.UUID;

@RunWith(ProvidersRunner.class)
public class PrintingTest {
    @After
    public void tearDown() throws Exception {
        // Clears Firebase and Branch after each test, so the next Page.start initialises them
        // afresh.
        Page.endProcess();
    }

    private static String job(int id, String manufacturer, String connection, String address, String name, String text) {
        // bitmap is always null and wifiName always "Kitchen", so text is the only content the
        // printed() checks look for.
        return "{\"id\":" + id + ",\"printer\":{\"manufacturer\":\"" + manufacturer + "\",\"connectionType\":\"" + connection
                + "\",\"address\":\"" + address + "\",\"name\":\"" + name + "\",\"wifiName\":\"Kitchen\"},\"bitmap\":null,\"text\":\"" + text + "\"}";
    }

    private static void grantBluetoothPermissions() {
        // Granted on the application's shadow, so the plugin's permission checks pass without any
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    }

    private static JSONObject print(Page page, String... jobs) throws Exception {
        // All jobs go into one printJobs array, so a single print call can target several printers
        // at once.
        String call = page.send("PrintingPlugin", "print", "{\"printJobs\":[" + String.join(",", jobs) + "]}");
        // If no answer comes within 60 s, await returns null and getJSONObject throws, failing the
        // test.
        return page.await(call, 60_000).getJSONObject("data");
    }

    @Test
    public void printsOnEpsonAndStarPrinters() throws Exception {
        // try-with-resources closes both FakePrinters even when an assertion fails.
        try (FakePrinter epson = FakePrinter.epson("127.0.0.2"); FakePrinter star = FakePrinter.star("127.0.0.1")) {
            Page page = Page.start();
            JSONObject answer = print(page, job(1, "EPSON", "TCP", "127.0.0.2", "TM-m30", "Table 4: 1 x soup"),
                    job(2, "STAR", "TCP", "127.0.0.1", "TSP143", "Table 5: 2 x tea"));
            // A successful answer has no errors key at all; it holds only result true.
            assertEquals("{\"result\":true}", answer.toString());
            assertTrue(epson.printed("Table 4: 1 x soup"));
            assertTrue(star.printed("Table 5: 2 x tea"));
        }
    }

    @Test
    public void unreachableAndUnsupportedPrintersAreReported() throws Exception {
        Page page = Page.start();
        JSONObject unreachable = print(page, job(1, "STAR", "TCP", "127.0.0.3", "TSP143", "Table 4"));
        assertEquals("{\"result\":false,\"errors\":[{\"code\":\"ERR_CONNECT\"}]}", unreachable.toString());
        JSONObject unsupported = print(page, job(2, "UNKNOWN", "TCP", "127.0.0.2", "Receipt", "Table 4"));
        // An unknown manufacturer gives ERR_UNSUPPORTED in the same result shape.
        assertEquals("{\"result\":false,\"errors\":[{\"code\":\"ERR_UNSUPPORTED\"}]}", unsupported.toString());

        // a Bluetooth job asks for the Bluetooth permissions first; the adapter is off
        grantBluetoothPermissions();
        JSONObject bluetooth = print(page, job(3, "EPSON", "BLUETOOTH", "00:11:22:33:44:55", "TM-P20", "Table 4"));
        assertEquals("{\"result\":false,\"errors\":[{\"code\":\"ERR_CONNECT\"}]}", bluetooth.toString());
    }

    /** The host's part that Robolectric lacks: an insecure RFCOMM socket, which StarIO opens. */
    @Implements(BluetoothDevice.class)
    public static class InsecureRfcomm extends ShadowBluetoothDevice {
        @Implementation
        protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws java.io.IOException {
            // Returns the same socket the secure call gives, which is the socket the FakePrinter
            // below holds.
            return createRfcommSocketToServiceRecord(uuid);
        }
    }

    @Test
    @Config(shadows = InsecureRfcomm.class)
    public void printsOnBluetoothPrinters() throws Exception {
        grantBluetoothPermissions();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Both the enabled flag and STATE_ON are set, since the shadow keeps them separately.
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        BluetoothDevice epsonDevice = adapter.getRemoteDevice("00:11:22:33:44:01");
        BluetoothDevice starDevice = adapter.getRemoteDevice("00:11:62:33:44:02");
        shadowOf(epsonDevice).setName("TM-P20");
        shadowOf(starDevice).setName("TSP143IIIBI");
        // Both devices are registered as bonded before the page starts.
        shadowOf(adapter).setBondedDevices(Set.of(epsonDevice, starDevice));
        UUID serialPort = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        Page page = Page.start();
        // FakePrinter holds the socket Robolectric returns for this device and UUID, which is the
        // one the Epson job then connects through.
        try (FakePrinter epson = FakePrinter.bluetooth(epsonDevice.createRfcommSocketToServiceRecord(serialPort))) {
            JSONObject answer = print(page, job(1, "EPSON", "BLUETOOTH", "00:11:22:33:44:01", "TM-P20", "Table 4: 1 x soup"));
            assertEquals("{\"result\":true}", answer.toString());
            assertTrue(epson.printed("Table 4: 1 x soup"));
        }
        ShadowBluetoothDevice.reset(); // Robolectric's one socket is closed; the next connection gets a new one
        try (FakePrinter star = FakePrinter.bluetooth(starDevice.createRfcommSocketToServiceRecord(serialPort))) {
            // The Star job connects through createInsecureRfcommSocketToServiceRecord, answered by
            // InsecureRfcomm with the socket made after the reset.
            JSONObject answer = print(page, job(2, "STAR", "BLUETOOTH", "00:11:62:33:44:02", "TSP143IIIBI", "Table 5: 2 x tea"));
            assertEquals("{\"result\":true}", answer.toString());
            assertTrue(star.printed("Table 5: 2 x tea"));
        }
    }

    @Test
    public void bluetoothSearchAnswersThePrintersFound() throws Exception {
        grantBluetoothPermissions();
        Page page = Page.start();
        // Sent without waiting, because the search must be running before the adapter reports
        // devices.
        String search = page.send("PrintingPlugin", "searchBluetooth", "{}");
        // One second lets the plugin start discovery and register its ACTION_FOUND receiver.
        Page.tick(1000);
        // the adapter reports what it sees
        String[][] seen = {{"00:11:22:33:44:01", "TM-m30"}, {"00:11:22:33:44:02", "TSP143IIIBI"}, {"00:11:22:33:44:03", "Headphones"}};
        for (String[] device : seen) {
            BluetoothDevice found = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device[0]);
            shadowOf(found).setName(device[1]);
            page.activity().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        }
        // Three devices are broadcast, but only the two printers come back, in the order they were
        // found; the headphones are left out.
        JSONArray printers = page.await(search, 30_000).getJSONObject("data").getJSONArray("printers");
        assertEquals(2, printers.length());
        assertEquals("EPSON", printers.getJSONObject(0).getString("manufacturer"));
        assertEquals("BLUETOOTH", printers.getJSONObject(0).getString("connectionType"));
        assertEquals("00:11:22:33:44:01", printers.getJSONObject(0).getString("address"));
        assertEquals("STAR", printers.getJSONObject(1).getString("manufacturer"));
    }

    @Test
    public void networkSearchFindsThePrintersThatAnswer() throws Exception {
        try (FakePrinter epson = FakePrinter.epson("127.0.0.2"); FakePrinter star = FakePrinter.star("127.0.0.1")) {
            Page page = Page.start();
            // Both FakePrinters answer the network search.
            JSONArray printers = page.await(page.send("PrintingPlugin", "searchTcpIp", "{}"), 60_000)
                    .getJSONObject("data").getJSONArray("printers");
            assertEquals(2, printers.length());
            assertPrinter("STAR", "127.0.0.1", "TSP143IIILAN", printers.getJSONObject(0));
            assertPrinter("EPSON", "127.0.0.2", "TM-m30", printers.getJSONObject(1));
        }
    }

    @Test
    public void searchesStoppedWhileTheyWaitLetTheirFindersGo() throws Exception {
        grantBluetoothPermissions();
        Page page = Page.start();
        page.send("PrintingPlugin", "searchBluetooth", "{}");
        page.send("PrintingPlugin", "searchTcpIp", "{}");
        // Finder's static socket is set while Epson's search runs; reflection reads it to tell
        // whether that search still holds it.
        Field epsonSearch = Finder.class.getDeclaredField("socket");
        epsonSearch.setAccessible(true);
        // Waits at most 400 × 50 ms = 20 s for the Epson search to open its socket.
        for (int i = 0; i < 400 && epsonSearch.get(null) == null; i++) {
            Page.tick(50); // StarIO's search comes first
        }
        assertNotNull(epsonSearch.get(null));
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND);
        // A registered ACTION_FOUND receiver shows that the Bluetooth search is still waiting.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(found).isEmpty());

        ((PrintingPlugin) page.activity().getBridge().getPlugin("PrintingPlugin").getInstance()).destroy();
        // One second gives both searches time to let go of their finders.
        Page.tick(1000);
        assertNull(epsonSearch.get(null));
        // The Bluetooth receiver is unregistered as well as the Epson socket released.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(found).isEmpty());
    }

    private static void assertPrinter(String manufacturer, String address, String name, JSONObject printer) throws Exception {
        // Every printer found on the network must report TCP as its connection type.
        assertEquals(manufacturer, printer.getString("manufacturer"));
        assertEquals("TCP", printer.getString("connectionType"));
        assertEquals(address, printer.getString("address"));
        assertEquals(name, printer.getString("name"));
    }
}
