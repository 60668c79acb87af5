/*
 * Drives SettingsManager through a MyCamera whose sendIOCtrl records each request by type before
 * passing it on. Tests can then check both the callback results, collected in call order in
 * results, and the raw bytes that went out. Indexing results by position assumes every callback
 * has run before its manager call returns.
 */
package ru.garsalix.ectostroy.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import ru.garsalix.ectostroy.MyCamera;

public class SettingsManagerTest {

    /**
     * Keyed by request type, so a later request of the same type replaces the earlier bytes.
     */
    private final Map<Integer, byte[]> sent = new HashMap<>();
    private final MyCamera camera = new MyCamera("secret") {
        @Override
        public void sendIOCtrl(int avChannel, int type, byte[] data) {
            sent.put(type, data);
            // Forwarding keeps replies coming, so the manager's callbacks still fire.
            super.sendIOCtrl(avChannel, type, data);
        }
    };
    private final SettingsManager manager = new SettingsManager(camera);
    private final List<Object> results = new ArrayList<>();

    private JSONObject json(int index) throws Exception {
        return new JSONObject((String) results.get(index));
    }

    @Test
    public void formattingTheCardLeavesAllOfItFree() throws Exception {
        manager.getAboutDeviceSettings(results::add);
        manager.formatSDCard(results::add);
        manager.getAboutDeviceSettings(results::add);
        JSONObject before = json(0);
        assertEquals("IPCAM", before.getString("model"));
        assertEquals("stubs", before.getString("vender"));
        // The card starts partly used, with 12288 MB free of 16384, so free is below total before
        // formatting.
        assertTrue(before.getInt("freeSize") < before.getInt("totalSize"));
        assertEquals(true, results.get(1));
        assertEquals(json(2).getInt("totalSize"), json(2).getInt("freeSize"));
    }

    @Test
    public void timeSettingsSetAreReadBack() throws Exception {
        manager.setTimeSettings("{\"autoTimeCorrection\":true,\"summerTime\":true,\"nGMTDiff\":3}", results::add);
        // This setTimeSettings call reports twice, so the NTP read lands at index 2.
        assertEquals(List.of(true, true), results);
        manager.getTimeSettings(results::add);
        assertEquals("1", results.get(2));
        // Only a 1138 reply changes getGMTDiff, so one of the calls above must have fetched the
        // time zone after 3 was stored.
        assertEquals(3, camera.getGMTDiff());
        long before = System.currentTimeMillis();
        manager.setTimeSettings("{\"summerTime\":false,\"nGMTDiff\":3}", results::add);
        // Offset 268 is the time field, after three ints and the 256-byte zone name.
        long time = ByteBuffer.wrap(sent.get(1139)).order(ByteOrder.LITTLE_ENDIAN).getLong(12 + 256);
        long threeHours = 3 * 60 * 60 * 1000L;
        // The time sent must be the clock plus 3 hours (10,800,000 ms), taken between the two
        // clock reads.
        assertTrue(time >= before + threeHours && time <= System.currentTimeMillis() + threeHours);
    }

    @Test
    public void malformedJsonSendsNothingAndCallsNoCallback() {
        manager.setTimeSettings("{autoTimeCorrection", results::add);
        manager.setAlarmSettings("not json", results::add);
        assertEquals(Map.of(), sent);
        assertEquals(List.of(), results);
    }

    @Test
    public void alarmSettingsSetAreReadBack() throws Exception {
        manager.getAlarmSettings(results::add);
        assertEquals(0, json(0).getInt("guard"));
        manager.setAlarmSettings("{\"guard\":1,\"move\":7,\"alarm_preset\":2,\"pir\":1}", results::add);
        // setAlarmSettings reports three results at indexes 1 to 3, so the read-back lands at
        // index 4.
        assertEquals(List.of(true, true, true), results.subList(1, 4));
        manager.getAlarmSettings(results::add);
        assertEquals(1, json(4).getInt("guard"));
        assertEquals(7, json(4).getInt("move"));
        // These values come from MyCamera's record, which the 1057 reply fills; alarm_preset 2
        // ends up as slot 0's preset.
        assertTrue(camera.sNeoAlarmSystemData.bSOS[0]);
        assertEquals(2, camera.sNeoAlarmSystemData.sSOSInfo[0].nCamPreset);
    }

    @Test
    public void passwordChangesOnlyFromTheCamerasPassword() {
        manager.setNewPassword("wrong", "new", results::add);
        manager.setNewPassword("secret", "new", results::add);
        manager.setNewPassword("secret", "other", results::add);
        manager.setNewPassword("new", "other", results::add);
        // "secret" to "new" succeeds. The third call fails because the password is now "new", and
        // the last call succeeds from it.
        assertEquals(List.of(false, true, false, true), results);
    }

    @Test
    public void renamingSucceeds() {
        manager.setNewCameraName("Porch", results::add);
        assertEquals(List.of(true), results);
    }

    @Test
    public void recordModeSetIsReadBack() throws Exception {
        manager.setRecordMode(2, results::add);
        manager.getRecordMode(results::add);
        assertEquals(true, results.get(0));
        assertEquals(2, json(1).getInt("recordMode"));
    }

    @Test
    public void wifiListNamesEachNetworkAndTheConnectedOne() throws Exception {
        camera.addAccessPoint("Home", (byte) 1, (byte) 4);
        camera.addAccessPoint("Guest", (byte) 1, (byte) 0);
        manager.setWifi("Guest", 0, 1, "", results::add);
        manager.getWifiSettings(results::add);
        assertEquals(true, results.get(0));
        JSONArray list = json(1).getJSONArray("wifi");
        assertEquals(2, list.length());
        assertEquals("Home", list.getJSONObject(0).getString("ssid"));
        assertEquals(4, list.getJSONObject(0).getInt("enctype"));
        // Home has status 0 and Guest has 1, because status compares each entry's first 32 bytes
        // (its SSID) with the SSID last set.
        assertEquals(0, list.getJSONObject(0).getInt("status"));
        assertEquals("Guest", list.getJSONObject(1).getString("ssid"));
        assertEquals(1, list.getJSONObject(1).getInt("status"));
    }
}
