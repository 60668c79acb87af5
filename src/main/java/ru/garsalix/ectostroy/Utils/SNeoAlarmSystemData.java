/*
 * A mutable snapshot of one camera's alarm system. It holds the guard and alarm flags, motion and
 * sound detection, four slots each for SOS, PIR, smoke, door, temperature, outlet and alarm
 * devices, and the contact addresses. All fields are public and are shared by reference.
 * SettingsManager reads the guard, motion, sound, temperature, email, push and contact fields to
 * build its guard request, and it writes the first SOS slot when it sets the preset and PIR. Each
 * device kind keeps its count apart from its four-element arrays, and the object arrays start out
 * with null elements.
 */
package ru.garsalix.ectostroy.Utils;

import com.tutk.IOTC.AVIOCTRLDEFs;

public class SNeoAlarmSystemData
{
    /**
     * SettingsManager reports this as "guard" 1 or 0 in the alarm-settings reply, instead of
     * reading it from the camera's reply.
     */
    public boolean  bGuard;
    public int nMotionDetect;

    /**
     * Null until assigned, unlike sSoundInfo. It uses the AVIOCTRLDEFs sensor type, while the
     * sound, PIR, smoke, door and temperature fields use the local SSensorStatus.
     */
    public AVIOCTRLDEFs.SSensorStatus sMotionInfo;

    public int nSoundDetect;

    public SSensorStatus sSoundInfo = new SSensorStatus();

    /**
     * Says how many of the four slots are in use; it is never checked against the array length.
     */
    public int nSOS_Count;
    public boolean[]     bSOS = new boolean[4];
    /**
     * SettingsManager.setAlarmSettings writes nCamPreset into slot 0, so that slot must already
     * hold an object before the call.
     */
    public AVIOCTRLDEFs.SSensorStatus[]sSOSInfo = new AVIOCTRLDEFs.SSensorStatus[4];
    public int[]         nSOS_Status = new int[4];
    public int[]         nSOSPosIdx = new int[4];    ///< SOS sensor position index

    public int         nPIR_Count;
    public boolean[]     bPIR = new boolean[4];
    public SSensorStatus[]     sPIRInfo = new SSensorStatus[4];
    public int[]         nPIR_Status = new int[4];
    public int[]         nPIRPosIdx = new int[4];    ///< PIR sensor position index

    public int         nSmoke_Count;
    public boolean[]     bSmoke = new boolean[4];
    public SSensorStatus[] sSmokeInfo = new SSensorStatus[4];
    public int[]         nSmoke_Status = new int[4];
    public int[]         nSmokePosIdx = new int[4];    ///< Smoke sensor position index

    public int         nDoor_Count;
    public boolean[]     bDoor = new boolean[4];
    public SSensorStatus[] sDoorInfo = new SSensorStatus[4];
    public int[]         nDoor_Status = new int[4];
    public int[]         nDoorPosIdx = new int[4];    ///< Door sensor position index

    public int         nTemperature_Count;
    public boolean[]     bTemperature = new boolean[4];
    public SSensorStatus[] sTemperatureInfo = new SSensorStatus[4];
    public int[]         nTemperature_Status = new int[4];
    public int[]         nTemperaturePosIdx = new int[4];    ///< Temperature sensor position index
    /**
     * Contact e-mail entries, passed whole into the guard request; each slot starts out null.
     */
    public AVIOCTRLDEFs.SEMailAddress[] arrContace = new AVIOCTRLDEFs.SEMailAddress[4];

    public int         nOutlet_Count;
    public int[]         nOutlet_Status = new int[4];
    public SNeoDevStore[]     arrOutletStore = new SNeoDevStore[4];    ///< Smart plug info.
    public int[]         nOutletPosIdx = new int[4];     ///< Smart plug position index

    public int         nAlarm_Count;
    public int[]         nAlarm_Status = new int[4];
    public SNeoDevStore[]     arrAlarmStore = new SNeoDevStore[4];     ///< alarm info.
    public  int[]        nAlarmPosIdx = new int[4];///< alarm position index

    public boolean   bAlarm;
    public boolean   bSendEmail;
    public boolean   bAlarmSDRec;
    public boolean   bPushNotify;

    public SNeoAlarmSystemData(){}
    /**
     * Stores each argument by reference, arrays included, so later writes through the caller's
     * arrays show up here. The temperature slots, nTempInfoDetect, the flattened pair fields,
     * sTempInfo and the contact strings keep their default values.
     */
    public SNeoAlarmSystemData(boolean a_bGuard, int a_nMotionDetect, AVIOCTRLDEFs.SSensorStatus sMotion, int a_nSoundDetect, SSensorStatus sSound,
                               int a_nSOS_Count, boolean[] a_bSOS, AVIOCTRLDEFs.SSensorStatus[] a_sSOSInfo, int[] a_nSOS_Status, int[] a_nSOSPosIdx,
                               int a_nPIR_Count, boolean[] a_bPIR, SSensorStatus[] a_sPIRInfo, int[] a_nPIR_Status, int[] a_nPIRPosIdx,
                               int a_nSmoke_Count, boolean[] a_bSmoke, SSensorStatus[] a_sSmokeInfo, int[] a_nSmoke_Status, int[] a_nSmokePosIdx,
                               int a_nDoor_Count, boolean[] a_bDoor, SSensorStatus[] a_sDoorInfo, int[] a_nDoor_Status, int[] a_nDoorPosIdx,
                               boolean a_bAlarm, boolean a_bSendEmail, AVIOCTRLDEFs.SEMailAddress[] a_ContactMail,
                               boolean a_bAlarmSDRec, boolean a_bPushNotify,
                               int a_nOutlet_Count, int[] a_nOutlet_Status, SNeoDevStore[] a_OutletStore, int[] a_nOutletPosIdx,
                               int a_nAlarm_Count, int[] a_nAlarm_Status, SNeoDevStore[] a_AlarmStore, int[] a_nAlarmPosIdx)
    {
        bGuard = a_bGuard;
        nMotionDetect = a_nMotionDetect;
        sMotionInfo = sMotion;

        nSoundDetect = a_nSoundDetect;
        sSoundInfo = sSound;

        nSOS_Count = a_nSOS_Count;
        bSOS = a_bSOS;
        sSOSInfo = a_sSOSInfo;
        nSOS_Status = a_nSOS_Status;
        nSOSPosIdx = a_nSOSPosIdx;

        nPIR_Count = a_nPIR_Count;
        bPIR = a_bPIR;
        sPIRInfo = a_sPIRInfo;
        nPIR_Status = a_nPIR_Status;
        nPIRPosIdx = a_nPIRPosIdx;

        nSmoke_Count = a_nSmoke_Count;
        bSmoke = a_bSmoke;
        sSmokeInfo = a_sSmokeInfo;
        nSmoke_Status = a_nSmoke_Status;
        nSmokePosIdx = a_nSmokePosIdx;

        nDoor_Count = a_nDoor_Count;
        bDoor = a_bDoor;
        sDoorInfo = a_sDoorInfo;
        nDoor_Status = a_nDoor_Status;
        nDoorPosIdx = a_nDoorPosIdx;

        bAlarm = a_bAlarm;
        bSendEmail = a_bSendEmail;
        arrContace = a_ContactMail;
        bAlarmSDRec = a_bAlarmSDRec;
        bPushNotify = a_bPushNotify;

        nOutlet_Count = a_nOutlet_Count;
        nOutlet_Status = a_nOutlet_Status;
        arrOutletStore = a_OutletStore;
        nOutletPosIdx = a_nOutletPosIdx;

        nAlarm_Count = a_nAlarm_Count;
        nAlarm_Status = a_nAlarm_Status;
        arrAlarmStore = a_AlarmStore;
        nAlarmPosIdx = a_nAlarmPosIdx;
    }

    /**
     * An inner, non-static class, so each instance needs an enclosing SNeoAlarmSystemData. It
     * holds a 68-byte address buffer and is a different type from the AVIOCTRLDEFs.SEMailAddress
     * used by arrContace.
     */
    public class SEMailAddress {
        public byte[] szAddr = new byte[68];
    }

    /**
     * Flattened plain-value copies of the temperature, motion and sound pair info, kept apart from
     * the sensor objects above; nothing in this class fills them.
     */
    public int         nTempInfoDetect;
    public int         nTempInfo_nPaired;
    public int         nTempInfo_nLinkOutlet;
    public int         nTempInfo_nCamPreset;
    public int         nTempInfo_nActivated;
    public int         nTempInfo_nIndex;
    public String   sTempInfo_szDevName;
    public String   sTempInfo_szDevID;
    /**
     * setAlarmSettings passes this in the guard request in the position right after nSoundDetect.
     */
    public AVIOCTRLDEFs.SSensorStatus sTempInfo;

    // nodes pair info
    public int         nMotionInfo_nPaired;
    public int         nMotionInfo_nLinkOutlet;
    public int         nMotionInfo_nCamPreset;
    public int         nMotionInfo_nActivated;
    public int         nMotionInfo_nIndex;
    public  String   sMotionInfo_szDevName;
    public  String   sMotionInfo_szDevID;

    public int         nSoundInfo_nPaired;
    public int         nSoundInfo_nLinkOutlet;
    public int         nSoundInfo_nCamPreset;
    public int         nSoundInfo_nActivated;
    public int         nSoundInfo_nIndex;
    public  String   sSoundInfo_szDevName;
    public  String   sSoundInfo_szDevID;
    //contac mail address
    public String   sArrContact1;
    public String   sArrContact2;
    public String   sArrContact3;
    public String   sArrContact4;

}
