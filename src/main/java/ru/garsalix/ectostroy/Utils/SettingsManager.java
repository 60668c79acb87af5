/*
 * Drives camera settings through an asynchronous request and reply exchange. Each public request
 * method stores the caller's completion in a field, then sends a binary request on AV channel 0
 * through camera.sendIOCtrl. The constructor registers the manager as an IOTC listener, so replies
 * come back through receiveIOCtrlData. That method switches on the reply type and then does one of
 * three things: decodes the payload into JSON, decodes it into a boolean for the stored
 * completion, or sends the next request of a chain. Each operation keeps only one pending
 * completion, so calling the same method again before the reply replaces the earlier callback.
 */
package ru.garsalix.ectostroy.Utils;

import android.graphics.Bitmap;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garsalix.ectostroy.MyCamera;

public class SettingsManager implements IRegisterIOTCListener {


    /**
     * Replies are acted on only when they come from this exact instance.
     */
    private MyCamera camera;
    /**
     * Each completion field is set by one request method and used by the matching reply handling;
     * it stays null until that method has run.
     */
    private AboutDeviceCompletion aboutDeviceSettingsCompletion;
    private AboutDeviceCompletion timeCompletion;
    private AboutDeviceCompletion wifiCompletion;
    /**
     * Both the 1120 and 1140 replies use this field, so a request that sets both NTP and the time
     * zone reports twice.
     */
    private ResultCompletion changeTimeCompletion;
    private ResultCompletion changeWifiCompletion;
    private ResultCompletion formatSDCompletion;
    private ResultCompletion restartCompletion;
    private ResultCompletion changePasswordCompletion;
    private ResultCompletion changeNameCompletion;
    /**
     * Reached through changeAlarmActions from the 947, 1059 and 1063 replies, so one
     * setAlarmSettings call can report up to three times.
     */
    private ResultCompletion changeAlarmCompletion;
    private ResultCompletion changeRecordModeCompletion;
    private AboutDeviceCompletion recordModeCompletion;
    private AboutDeviceCompletion alarmCompletion;

    public SettingsManager(MyCamera camera) {
        this.camera = camera;
        // Without this registration no reply reaches receiveIOCtrlData and no completion is ever
        // called.
        camera.registerIOTCListener(this);
    }

    /**
     * Sends request 816. Its 817 reply is decoded into model, vendor, version and storage sizes as
     * JSON.
     */
    public void getAboutDeviceSettings(AboutDeviceCompletion aboutDeviceCompletion) {
        aboutDeviceSettingsCompletion = aboutDeviceCompletion;
        byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent(); // get about device info
        camera.sendIOCtrl(0,816, data);
    }

    /**
     * Starts a three-step chain. The 1114 reply triggers cameraTimezone (1137), and its 1138 reply
     * triggers cameraTimeAutoCorrection (1117). Only the 1118 reply reaches the completion, which
     * gets the NTP switch as a decimal string.
     */
    public void getTimeSettings(AboutDeviceCompletion aboutDeviceCompletion) {
        timeCompletion = aboutDeviceCompletion;
        byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlGetDevUTCTimeReq.parseContent(0); //get current device time utc
        camera.sendIOCtrl(0,1113, data);
    }
    /**
     * Middle step of the getTimeSettings chain; it sends default time-zone content.
     */
    public void cameraTimezone()
    {
        byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlTimeZoneExt.parseContent();
        camera.sendIOCtrl(0, 1137, data);

    }
    /**
     * Final step of the getTimeSettings chain; its 1118 reply completes timeCompletion.
     */
    public void cameraTimeAutoCorrection()
    {
        byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlGetNTPCfgReq.parseContent(0);
        camera.sendIOCtrl(0, 1117, data);

    }

    /**
     * Accepts JSON with an optional autoTimeCorrection, and an optional pair of summerTime and
     * nGMTDiff; each part present sends its own request. Malformed JSON only prints a stack trace,
     * so nothing is sent and the completion is never called.
     */
    public void setTimeSettings(String timeSettings, ResultCompletion resultCompletion) {
        changeTimeCompletion = resultCompletion;
        try {
            JSONObject jsonObject = new JSONObject(timeSettings);
            // true maps to 1 and false to 0; the reply comes back as 1120.
            if (jsonObject.has("autoTimeCorrection")) {
                //set to auto time correction
                byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlSetNTPCfgReq.parseContent(0, jsonObject.optBoolean("autoTimeCorrection")?1:0, 1);
                camera.sendIOCtrl(0, 1119, data);
            }
            if (jsonObject.has("summerTime") && jsonObject.has("nGMTDiff")) {
                // The timestamp sent is now plus the camera's current GMT offset in hours times
                // 3,600,000 ms; for example, an offset of 3 adds 10,800,000 ms. The L suffix keeps
                // the final product in long arithmetic, and the nGMTDiff from the JSON goes in its
                // own field.
                long dateNow = System.currentTimeMillis();
                int daySave = jsonObject.optBoolean("summerTime")?1:0;
                // The byte length of the time-zone structure built with default content, sent as
                // its size field.
                int cbSize = AVIOCTRLDEFs.SMsgAVIoctrlTimeZoneExt.parseContent().length;
                // set time manually
                byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlTimeZoneExt.parseContent(cbSize, 0, jsonObject.optInt("nGMTDiff"), camera.getTimeZoneString(), dateNow + (camera.getGMTDiff() * 60 * 60 * 1000L),  daySave );
                // The reply to this request comes back as 1140.
                camera.sendIOCtrl(0, 1139, data);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts JSON with optional move, guard, alarm_link, alarm_sd_record, alarm_preset and pir
     * keys. Missing numeric keys become 0, and the remaining guard fields come from
     * camera.sNeoAlarmSystemData. Malformed JSON sends nothing.
     */
    public void setAlarmSettings(String json, ResultCompletion resultCompletion) {
        changeAlarmCompletion = resultCompletion;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The move value is sent as request 946, and the reply comes back as 947.
            if (jsonObject.has("move")) {
                //Set sound sentitivity
                 byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlSetSoundDetectReq.parseContent(0,jsonObject.optInt("move"));
                camera.sendIOCtrl(0, 946, data);
            }
            //set guard
            byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlSetGuardReq.parseContent(0, jsonObject.optInt("guard",0), camera.sNeoAlarmSystemData.nMotionDetect, camera.sNeoAlarmSystemData.sMotionInfo,
                    camera.sNeoAlarmSystemData.nSoundDetect, camera.sNeoAlarmSystemData.sTempInfo, jsonObject.optInt("alarm_link",0), camera.sNeoAlarmSystemData.bSendEmail?1:0, camera.sNeoAlarmSystemData.arrContace,
                    jsonObject.optInt("alarm_sd_record"),camera.sNeoAlarmSystemData.bPushNotify?1:0, 0);
            // The guard request (1058) is sent whether or not the optional keys exist; its reply
            // comes back as 1059.
            camera.sendIOCtrl(0, 1058, data);

            // set alarm preset and pir
            if (jsonObject.has("alarm_preset") && jsonObject.has("pir")) {
                // pir equal to 1 enables the first SOS slot, and any other value disables it. The
                // shared bSOS[0] and sSOSInfo[0].nCamPreset are updated before sending, so they
                // hold the requested values whatever the camera replies.
                int[] enabled = new int[1];
                enabled[0] = jsonObject.optInt("pir", 0);
                camera.sNeoAlarmSystemData.bSOS[0] = enabled[0] == 1;

                camera.sNeoAlarmSystemData.sSOSInfo[0].nCamPreset = jsonObject.optInt("alarm_preset", 0);
                 data = AVIOCTRLDEFs.SMsgAVIoctrlSetSensorDevReq.parseContent(0, 0,1,enabled, camera.sNeoAlarmSystemData.sSOSInfo);
                // Sensor request 1062; its reply comes back as 1063.
                camera.sendIOCtrl(0, 1062, data);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request 818. The 819 reply yields true when byte 4 is 1.
     */
    public void setNewPassword(String oldPassword, String newPassword, ResultCompletion resultCompletion) {
        changePasswordCompletion = resultCompletion;
        byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlSetPasswdReq.parseContent(oldPassword, newPassword);
        camera.sendIOCtrl(0, 818, data);
    }

    /**
     * Request 1107. The 1108 reply yields true when byte 4 is 1.
     */
    public void setNewCameraName(String name, ResultCompletion resultCompletion) {
        changeNameCompletion = resultCompletion;
        byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlCamRenameReq.parseContent(name);
        camera.sendIOCtrl(0, 1107, data);
    }

    /**
     * Request 786. The 787 reply becomes {"recordMode": n}, where n is the little-endian int at
     * offset 4.
     */
    public void getRecordMode(AboutDeviceCompletion aboutDeviceCompletion) {
        recordModeCompletion = aboutDeviceCompletion;
        byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(0);
        camera.sendIOCtrl(0, 786, data);
    }

    /**
     * Request 784. The 785 reply yields true when byte 4 is 1.
     */
    public void setRecordMode(int mode, ResultCompletion resultCompletion) {
        changeRecordModeCompletion = resultCompletion;
        byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlSetRecordReq.parseContent(0, mode);
        camera.sendIOCtrl(0, 784, data);
    }

    /**
     * Starts a chain: the 1057 reply triggers cameraMove (948). The 949 reply then gives "move"
     * from its own data and "guard" from the stored bGuard.
     */
    public void getAlarmSettings(AboutDeviceCompletion resultCompletion) {
        alarmCompletion = resultCompletion;
        byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlGetGuardReq.parseContent(0);
        camera.sendIOCtrl(0, 1056, data);
    }
    /**
     * Starts a chain: the 837 reply triggers getWifiList, and the parsed 833 access-point list
     * goes to the completion stored here.
     */
    public  void getWifiSettings(AboutDeviceCompletion aboutDeviceCompletion )
    {
        wifiCompletion = aboutDeviceCompletion;
        byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlGetWifiReq.parseContent();
        camera.sendIOCtrl(0, 836, data);
    }

    /**
     * Stores no completion. Its 833 reply goes to wifiCompletion, which only getWifiSettings sets.
     */
    public void getWifiList()
    {
        byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent();
        camera.sendIOCtrl(0, 832, data);

    }
    /**
     * Middle step of the getAlarmSettings chain; its 949 reply completes alarmCompletion.
     */
    public void cameraMove()
    {
        byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlGetSoundDetectReq.parseContent(0);
        camera.sendIOCtrl(0, 948, data);

    }

    /**
     * String.getBytes uses the platform default charset, and mode and encType are narrowed to one
     * byte each. The reply comes back as 835.
     */
    public void setWifi(String ssid, int encType,int mode, String password, ResultCompletion resultCompletion)
    {
        changeWifiCompletion =resultCompletion;
        byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlSetWifiReq.parseContent(ssid.getBytes(), password.getBytes(), (byte) mode, (byte) encType);
        camera.sendIOCtrl(0, 834, data);
    }

    /**
     * Requires an earlier setAlarmSettings call, since changeAlarmCompletion is only set there.
     */
    public void changeAlarmActions(boolean result) {
        changeAlarmCompletion.onCompletion(result);
    }

    /**
     * Success here means the little-endian int at offset 4 equals 0, while the other replies test
     * byte 4 for 1. For example, zero bytes at offsets 4 to 7 give true.
     */
    public boolean getBooleanFromAlarmResponse(byte[] data) {
        return (Packet.byteArrayToInt_Little(data, 4) == 0);
    }

    /**
     * Request 896. The 897 reply yields true when byte 4 is 1.
     */
    public void formatSDCard(ResultCompletion resultCompletion) {
        formatSDCompletion = resultCompletion;
        byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlFormatExtStorageReq.parseContent(0);
        camera.sendIOCtrl(0, 896, data);
    }



    /**
     * The frame, session and channel callbacks play no part in settings and do nothing.
     */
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
        if (camera == this.camera) {
            switch (ioType) {
                case 785:
                    changeRecordModeCompletion.onCompletion(data[4] == 1);
                    break;
                case 833:
                    // Reply layout: a little-endian count at offset 0, then fixed-size records of
                    // SWifiAp.getTotalSize() bytes starting at offset 4. Within each record there
                    // is a 32-byte SSID, mode at +32, enctype at +33 and status at +35.
                    int cnt = Packet.byteArrayToInt_Little(data, 0);
                    int size = AVIOCTRLDEFs.SWifiAp.getTotalSize();
                    JSONObject wifiListObject = new JSONObject();
                    JSONArray wifiList = new JSONArray();

                    // 40 is the 4-byte count plus the 36 bytes read from one record. With a zero
                    // count or shorter data, the completion still receives "{}" with no "wifi"
                    // key.
                    if (cnt > 0 && data.length >= 40)
                    {
                        int pos_base = 4;

                        for (int i=0; i<cnt; i++)
                        {
                            // Record i starts at 4 + i*size; for example, i = 2 starts at 4 +
                            // 2*size. The loop stops at the first record whose 36 needed bytes run
                            // past the end, so a count larger than the data carries is cut down to
                            // the records present.
                            if (i * size + pos_base + 36 > data.length)
                                break;
                            byte[] ssid = new byte[32];
                            System.arraycopy(data, i * size + pos_base, ssid, 0, 32);
                            byte mode = data[i * size + pos_base +32];
                            byte enctype = data[i * size + pos_base + 33];
                            byte status = data[i * size + pos_base + 35];

                            JSONObject wifiJson = new JSONObject();
                            try {
                                wifiJson.put("ssid", getString(ssid));
                                wifiJson.put("enctype", enctype);
                                wifiJson.put("mode", mode);
                                wifiJson.put("status", status);

                                // JSONArray.put returns the same array, so putting it again on
                                // each pass keeps one "wifi" array that holds every entry so far.
                                wifiListObject.put("wifi", wifiList.put(wifiJson));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    wifiCompletion.onCompletion(wifiListObject.toString());
                    break;
                case 819:
                    changePasswordCompletion.onCompletion(data[4] == 1);
                    break;
                case 1108:
                    changeNameCompletion.onCompletion(data[4] == 1);
                    break;
                case 949:
                    // The sensitivity value is the little-endian int at offset 4 of the 949 reply.
                    int moveSensitivity = Packet.byteArrayToInt_Little(data, 4);
                    JSONObject alarmSettingsObject = new JSONObject();

                    try {
                        alarmSettingsObject.put("guard", this.camera.sNeoAlarmSystemData.bGuard ? 1 : 0);
                        alarmSettingsObject.put("move", moveSensitivity);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    alarmCompletion.onCompletion(alarmSettingsObject.toString());
                    break;
                case 1118:
                    // The NTP switch is the little-endian int at offset 0.
                    int ntpSwitch = Packet.byteArrayToInt_Little(data, 0);
                    timeCompletion.onCompletion(String.valueOf(ntpSwitch));
                    break;
                case 817:
                    // Layout: model in bytes 0 to 15 and vendor in bytes 16 to 31, then
                    // little-endian ints with version at 32, total size at 40 and free size at 44;
                    // bytes 36 to 39 are not read.
                    byte[] bytModel = new byte[16];
                    byte[] bytVender = new byte[16];
                    System.arraycopy(data, 0, bytModel, 0, 16);
                    System.arraycopy(data, 16, bytVender, 0, 16);
                    String deviceModel = getString(bytModel);
                    String vender = getString(bytVender);
                    int version = Packet.byteArrayToInt_Little(data, 32);
                    int free = Packet.byteArrayToInt_Little(data, 44);
                    int totalSize = Packet.byteArrayToInt_Little(data, 40);

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("model", deviceModel);
                        jsonObject.put("vender", vender);
                        jsonObject.put("version",version);
                        jsonObject.put("totalSize",totalSize);
                        jsonObject.put("freeSize",free);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    aboutDeviceSettingsCompletion.onCompletion(jsonObject.toString());
                    break;
                // Steps of the time and alarm chains: these replies only send the next request and
                // never call a completion.
                case 1114:
                    cameraTimezone();
                    break;
                case 1138:
                    cameraTimeAutoCorrection();
                    break;
                case 1057:
                    cameraMove();
                    break;
                case 947:
                    changeAlarmActions(getBooleanFromAlarmResponse(data));
                    break;
                case 897:
                    formatSDCompletion.onCompletion(data[4] == 1);
                    break;
                case 1120:
                    changeTimeCompletion.onCompletion(data[4] == 1);
                    break;
                case 835:
                    changeWifiCompletion.onCompletion(data[4]==1);
                    break;
                // The content of the 837 reply is not read; it only triggers the access-point list
                // request.
                case 837 :
                    getWifiList();
                    break;
                case 1140:
                    changeTimeCompletion.onCompletion(data[4] == 1);
                    break;
                case 1059:
                    changeAlarmActions(getBooleanFromAlarmResponse(data));
                    break;
                case 1063:
                    changeAlarmActions(getBooleanFromAlarmResponse(data));
                    break;
                case 787:
                    int recordType = Packet.byteArrayToInt_Little(data, 4);
                    JSONObject record = new JSONObject();
                    try {
                        record.put("recordMode", recordType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    recordModeCompletion.onCompletion(record.toString());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Decodes as UTF-8 and trims, and trim also drops NUL padding because it removes characters up
     * to U+0020. If decoding throws, it returns an empty string.
     */
    private static String getString(byte[] data)  {
        String strRecvMsg = "";
        try {
            strRecvMsg = new String(data, 0, data.length, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return strRecvMsg.trim();
    }

    /**
     * Receives a JSON string, or, for the time chain, the NTP switch as a decimal string.
     */
    public interface AboutDeviceCompletion {
        void onCompletion(String result);
    }

    /**
     * Receives whether the camera accepted a change, decoded by the rule of that reply.
     */
    public interface ResultCompletion {
        void onCompletion(boolean result);
    }


}
