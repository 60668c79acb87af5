// Stand-in for the camera SDK's Camera (no registry serves the SDK), and for the camera device
// behind its connection. sendIOCtrl answers each request at once, with reply type + 1, to every
// registered listener in the order registered. Each reply is computed from the request's bytes and
// the settings that this device keeps; success in a set reply is byte 4 equal to 1, except for the
// alarm replies (947, 1059, 1063), where it is a zero int at offset 4.
package com.tutk.IOTC;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Camera {

    private final List<IRegisterIOTCListener> listeners = new ArrayList<>();

    private String name = "Camera";
    private String password;
    private int recordMode;
    private final int sdTotalSize = 16384; // MB
    private int sdFreeSize = 12288; // part of the card holds recordings
    private int soundSensitivity;
    private byte[] guard = new byte[AVIOCTRLDEFs.SMsgAVIoctrlSetGuardReq.SIZE];
    private final int[] sosEnabled = new int[4];
    private final int[] sosPreset = new int[4];
    private int ntp;
    private int gmtDiff;
    private String timeZone = "UTC";
    private int daylightSaving;
    private byte[] wifi = new byte[AVIOCTRLDEFs.SMsgAVIoctrlSetWifiReq.SIZE];
    private final List<byte[]> accessPoints = new ArrayList<>(); // SWifiAp entries, status left 0

    public Camera(String password) {
        this.password = password;
    }

    /** Puts a network in the device's range. */
    public void addAccessPoint(String ssid, byte mode, byte encType) {
        int size = AVIOCTRLDEFs.SWifiAp.getTotalSize();
        accessPoints.add(AVIOCTRLDEFs.text(AVIOCTRLDEFs.buffer(size), ssid, 32).put(mode).put(encType).array());
    }

    public void registerIOTCListener(IRegisterIOTCListener listener) {
        listeners.add(listener);
    }

    public void sendIOCtrl(int avChannel, int type, byte[] data) {
        byte[] reply = answer(type, ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN));
        if (reply == null) return;
        for (IRegisterIOTCListener listener : new ArrayList<>(listeners)) {
            listener.receiveIOCtrlData(this, avChannel, type + 1, reply);
        }
    }

    private static byte[] result(boolean ok) {
        return AVIOCTRLDEFs.ints(0, ok ? 1 : 0);
    }

    private byte[] answer(int type, ByteBuffer req) {
        switch (type) {
            case 816: { // model, vendor, version, channel, total and free size
                ByteBuffer b = AVIOCTRLDEFs.text(AVIOCTRLDEFs.buffer(48), "IPCAM", 16);
                return AVIOCTRLDEFs.text(b, "stubs", 16).putInt(1).putInt(0).putInt(sdTotalSize).putInt(sdFreeSize).array();
            }
            case 818: {
                String oldPassword = AVIOCTRLDEFs.text(req, 32);
                String newPassword = AVIOCTRLDEFs.text(req, 32);
                boolean ok = oldPassword.equals(password);
                if (ok) password = newPassword;
                return result(ok);
            }
            case 1107:
                name = AVIOCTRLDEFs.text(req, 32);
                return result(true);
            case 784:
                recordMode = req.getInt(4);
                return result(true);
            case 786:
                return AVIOCTRLDEFs.ints(req.getInt(0), recordMode);
            case 896:
                sdFreeSize = sdTotalSize;
                return result(true);
            case 1113: // the device's clock, in seconds
                return AVIOCTRLDEFs.buffer(12).putInt(req.getInt(0)).putLong(System.currentTimeMillis() / 1000).array();
            case 1137:
                return AVIOCTRLDEFs.SMsgAVIoctrlTimeZoneExt.parseContent(AVIOCTRLDEFs.SMsgAVIoctrlTimeZoneExt.SIZE, 1,
                        gmtDiff, timeZone, System.currentTimeMillis(), daylightSaving);
            case 1139:
                gmtDiff = req.getInt(8);
                timeZone = AVIOCTRLDEFs.text(req.position(12), 256);
                daylightSaving = req.getInt(276);
                return result(true);
            case 1117:
                return AVIOCTRLDEFs.ints(ntp);
            case 1119:
                ntp = req.getInt(4);
                return result(true);
            case 946:
                soundSensitivity = req.getInt(4);
                return AVIOCTRLDEFs.ints(0, 0);
            case 948:
                return AVIOCTRLDEFs.ints(req.getInt(0), soundSensitivity);
            case 1056: { // the guard request last kept, then the four SOS slots: enabled and preset
                ByteBuffer b = AVIOCTRLDEFs.buffer(guard.length + 32).put(guard);
                for (int i = 0; i < 4; i++) b.putInt(sosEnabled[i]).putInt(sosPreset[i]);
                return b.array();
            }
            case 1058:
                guard = req.array().clone();
                return AVIOCTRLDEFs.ints(0, 0);
            case 1062: {
                int count = req.getInt(8);
                req.position(12);
                for (int i = 0; i < count; i++) {
                    sosEnabled[i] = req.getInt();
                    sosPreset[i] = req.getInt();
                }
                return AVIOCTRLDEFs.ints(0, 0);
            }
            case 836:
                return wifi.clone();
            case 832: {
                int size = AVIOCTRLDEFs.SWifiAp.getTotalSize();
                ByteBuffer b = AVIOCTRLDEFs.buffer(4 + accessPoints.size() * size).putInt(accessPoints.size());
                for (byte[] ap : accessPoints) {
                    boolean connected = Arrays.equals(ap, 0, 32, wifi, 0, 32);
                    b.put(ap, 0, size - 1).put((byte) (connected ? 1 : 0));
                }
                return b.array();
            }
            case 834:
                wifi = req.array().clone();
                return result(true);
            default:
                return null;
        }
    }
}
