/*
 * Registers the camera as its own IO-control listener, so every reply it delivers also passes
 * through receiveIOCtrlData. That method decodes two reply types into fields that are read later
 * through the public alarm record and the getters. Until the matching reply arrives, those fields
 * hold their defaults, and each later reply overwrites them.
 */
package ru.garsalix.ectostroy;

import android.graphics.Bitmap;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;

import java.nio.charset.StandardCharsets;

import ru.garsalix.ectostroy.Utils.SNeoAlarmSystemData;

/**
 * The app's camera. It listens to its own replies, registered before any SettingsManager is: the
 * guard reply 1057 fills sNeoAlarmSystemData, and the time-zone reply 1138 keeps the GMT offset
 * and the time-zone name that SettingsManager sends back with a new time zone.
 */
public class MyCamera extends Camera implements IRegisterIOTCListener {

    /**
     * Each 1057 reply overwrites this record in place, so a reference taken earlier sees the
     * latest values.
     */
    public SNeoAlarmSystemData sNeoAlarmSystemData = new SNeoAlarmSystemData();
    private int gmtDiff;
    private String timeZoneString = "";

    public MyCamera(String password) {
        super(password);
        // Where listeners are notified in registration order, any listener added after
        // construction runs after this one and finds the fields already decoded.
        registerIOTCListener(this);
    }

    public String getTimeZoneString() {
        return timeZoneString;
    }

    /**
     * Hours from GMT, as the camera last reported them.
     */
    public int getGMTDiff() {
        return gmtDiff;
    }

    /**
     * Reads only the 4 bytes at offset into nCamPreset; an offset + 4 past data.length throws.
     */
    private static AVIOCTRLDEFs.SSensorStatus sensor(byte[] data, int offset) {
        AVIOCTRLDEFs.SSensorStatus sensor = new AVIOCTRLDEFs.SSensorStatus();
        sensor.nCamPreset = Packet.byteArrayToInt_Little(data, offset);
        return sensor;
    }

    @Override
    public void receiveFrameData(Camera camera, int i, Bitmap bitmap) {

    }

    @Override
    public void receiveFrameDataForMediaCodec(Camera camera, int i, byte[] bytes, int i1, int i2, byte[] bytes1, boolean b, int i3) {

    }

    @Override
    public void receiveFrameInfo(Camera camera, int i, long l, int i1, int i2, int i3, int i4) {

    }

    @Override
    public void receiveSessionInfo(Camera camera, int i) {

    }

    @Override
    public void receiveChannelInfo(Camera camera, int i, int i1) {

    }

    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int ioType, byte[] data) {
        // Reply types other than these two are ignored.
        switch (ioType) {
            case 1057:
                // Layout: guard at 4, motion detect at 8, motion sensor at 12, sound detect at 16,
                // temperature sensor at 20, send e-mail at 28, four 64-byte contacts from 32, push
                // notify at 292, then four SOS slots of 8 bytes from 300: enabled and preset.
                SNeoAlarmSystemData alarm = sNeoAlarmSystemData;
                // Any non-zero int counts as on here, and the same holds for e-mail and push.
                alarm.bGuard = Packet.byteArrayToInt_Little(data, 4) != 0;
                alarm.nMotionDetect = Packet.byteArrayToInt_Little(data, 8);
                alarm.sMotionInfo = sensor(data, 12);
                alarm.nSoundDetect = Packet.byteArrayToInt_Little(data, 16);
                alarm.sTempInfo = sensor(data, 20);
                alarm.bSendEmail = Packet.byteArrayToInt_Little(data, 28) != 0;
                alarm.bPushNotify = Packet.byteArrayToInt_Little(data, 292) != 0;
                for (int i = 0; i < 4; i++) {
                    alarm.arrContace[i] = new AVIOCTRLDEFs.SEMailAddress();
                    // Copied raw with its NUL padding; slot 3 ends at byte 287.
                    System.arraycopy(data, 32 + i * 64, alarm.arrContace[i].szAddr, 0, 64);
                    // An SOS slot counts as on only when its int is exactly 1.
                    alarm.bSOS[i] = Packet.byteArrayToInt_Little(data, 300 + i * 8) == 1;
                    // Slot 3's preset sits at 328, so the reply needs at least 332 bytes.
                    alarm.sSOSInfo[i] = sensor(data, 304 + i * 8);
                }
                break;
            case 1138:
                // Layout: nGMTDiff at 8, then the 256-byte time-zone name.
                gmtDiff = Packet.byteArrayToInt_Little(data, 8);
                // Reads bytes 12 to 267; trim strips NUL padding as well as spaces, so "UTC"
                // followed by 253 NULs gives "UTC".
                timeZoneString = new String(data, 12, 256, StandardCharsets.UTF_8).trim();
                break;
            default:
                break;
        }
    }
}
