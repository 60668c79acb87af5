// Stand-in for the camera SDK's AVIOCTRLDEFs (no registry serves the SDK): each request class packs
// its arguments into the little-endian bytes that the Camera stand-in reads, with only the forms
// that the project calls. Strings go in fixed, NUL-padded UTF-8 fields.
package com.tutk.IOTC;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class AVIOCTRLDEFs {

    static ByteBuffer buffer(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    static byte[] ints(int... values) {
        ByteBuffer b = buffer(values.length * 4);
        for (int value : values) b.putInt(value);
        return b.array();
    }

    /** Writes bytes into a field of the given length, cut or padded with NULs; null leaves it empty. */
    static ByteBuffer field(ByteBuffer b, byte[] bytes, int length) {
        int start = b.position();
        if (bytes != null) b.put(bytes, 0, Math.min(bytes.length, length));
        return b.position(start + length);
    }

    static ByteBuffer text(ByteBuffer b, String s, int length) {
        return field(b, s == null ? null : s.getBytes(StandardCharsets.UTF_8), length);
    }

    static String text(ByteBuffer b, int length) {
        byte[] bytes = new byte[length];
        b.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8).trim();
    }

    static void sensor(ByteBuffer b, SSensorStatus s) {
        b.putInt(s == null ? 0 : s.nCamPreset);
    }

    public static class SSensorStatus {
        public int nCamPreset;
    }

    public static class SEMailAddress {
        public byte[] szAddr = new byte[64];
    }

    public static class SWifiAp {
        /** 32 SSID bytes, then mode, enctype, a reserved byte and status. */
        public static int getTotalSize() {
            return 36;
        }
    }

    public static class SMsgAVIoctrlDeviceInfoReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlGetDevUTCTimeReq {
        public static byte[] parseContent(int channel) {
            return ints(channel);
        }
    }

    /** cbSize, nIsSupportTimeZone, nGMTDiff, a 256-byte zone name, the time (long), daylight saving. */
    public static class SMsgAVIoctrlTimeZoneExt {
        static final int SIZE = 280;

        public static byte[] parseContent() {
            return new byte[SIZE];
        }

        public static byte[] parseContent(int cbSize, int isSupportTimeZone, int gmtDiff, String timeZone,
                                          long time, int daylightSaving) {
            ByteBuffer b = buffer(SIZE).putInt(cbSize).putInt(isSupportTimeZone).putInt(gmtDiff);
            return text(b, timeZone, 256).putLong(time).putInt(daylightSaving).array();
        }
    }

    public static class SMsgAVIoctrlGetNTPCfgReq {
        public static byte[] parseContent(int channel) {
            return ints(channel);
        }
    }

    public static class SMsgAVIoctrlSetNTPCfgReq {
        public static byte[] parseContent(int channel, int enable, int server) {
            return ints(channel, enable, server);
        }
    }

    public static class SMsgAVIoctrlGetSoundDetectReq {
        public static byte[] parseContent(int channel) {
            return ints(channel);
        }
    }

    public static class SMsgAVIoctrlSetSoundDetectReq {
        public static byte[] parseContent(int channel, int sensitivity) {
            return ints(channel, sensitivity);
        }
    }

    public static class SMsgAVIoctrlGetGuardReq {
        public static byte[] parseContent(int channel) {
            return ints(channel);
        }
    }

    /**
     * channel, guard, motion detect, motion sensor, sound detect, temperature sensor, alarm link,
     * send e-mail, four 64-byte contacts (from offset 32), SD record, push notify, reserved.
     */
    public static class SMsgAVIoctrlSetGuardReq {
        static final int SIZE = 300;

        public static byte[] parseContent(int channel, int guard, int motionDetect, SSensorStatus motionInfo,
                                          int soundDetect, SSensorStatus tempInfo, int alarmLink, int sendEmail,
                                          SEMailAddress[] contacts, int sdRecord, int pushNotify, int reserved) {
            ByteBuffer b = buffer(SIZE).putInt(channel).putInt(guard).putInt(motionDetect);
            sensor(b, motionInfo);
            b.putInt(soundDetect);
            sensor(b, tempInfo);
            b.putInt(alarmLink).putInt(sendEmail);
            for (int i = 0; i < 4; i++) {
                SEMailAddress contact = contacts != null && i < contacts.length ? contacts[i] : null;
                field(b, contact == null ? null : contact.szAddr, 64);
            }
            return b.putInt(sdRecord).putInt(pushNotify).putInt(reserved).array();
        }
    }

    /** channel, sensor type, count, then count pairs of enabled and sensor. */
    public static class SMsgAVIoctrlSetSensorDevReq {
        public static byte[] parseContent(int channel, int type, int count, int[] enabled, SSensorStatus[] info) {
            ByteBuffer b = buffer(12 + count * 8).putInt(channel).putInt(type).putInt(count);
            for (int i = 0; i < count; i++) {
                b.putInt(enabled[i]);
                sensor(b, info[i]);
            }
            return b.array();
        }
    }

    public static class SMsgAVIoctrlSetPasswdReq {
        public static byte[] parseContent(String oldPassword, String newPassword) {
            return text(text(buffer(64), oldPassword, 32), newPassword, 32).array();
        }
    }

    public static class SMsgAVIoctrlCamRenameReq {
        public static byte[] parseContent(String name) {
            return text(buffer(32), name, 32).array();
        }
    }

    public static class SMsgAVIoctrlGetRecordReq {
        public static byte[] parseContent(int channel) {
            return ints(channel);
        }
    }

    public static class SMsgAVIoctrlSetRecordReq {
        public static byte[] parseContent(int channel, int recordType) {
            return ints(channel, recordType);
        }
    }

    public static class SMsgAVIoctrlGetWifiReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlListWifiApReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    /** A 32-byte SSID, a 32-byte password, mode, enctype and two reserved bytes. */
    public static class SMsgAVIoctrlSetWifiReq {
        static final int SIZE = 68;

        public static byte[] parseContent(byte[] ssid, byte[] password, byte mode, byte encType) {
            return field(field(buffer(SIZE), ssid, 32), password, 32).put(mode).put(encType).array();
        }
    }

    public static class SMsgAVIoctrlFormatExtStorageReq {
        public static byte[] parseContent(int storage) {
            return ints(storage);
        }
    }
}
