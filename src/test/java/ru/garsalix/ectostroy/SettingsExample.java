/*
 * Runs each SettingsManager job against one camera and prints every callback's result, with reads
 * placed before and after the writes they should reflect. Both access points are added before the
 * manager is built, so the Wi-Fi list has two entries.
 */
package ru.garsalix.ectostroy;

import ru.garsalix.ectostroy.Utils.SettingsManager;

/**
 * Joins MyCamera and SettingsManager as an app does and prints each job's result. The camera is
 * the device stand-in in stubs/.
 */
public class SettingsExample {

    public static void main(String[] args) {
        MyCamera camera = new MyCamera("admin");
        camera.addAccessPoint("Home", (byte) 1, (byte) 4);
        camera.addAccessPoint("Office", (byte) 1, (byte) 3);
        SettingsManager settings = new SettingsManager(camera);

        settings.getAboutDeviceSettings(r -> System.out.println("about device: " + r));
        settings.getTimeSettings(r -> System.out.println("NTP switch: " + r));
        settings.setTimeSettings("{\"autoTimeCorrection\":true,\"summerTime\":false,\"nGMTDiff\":3}",
                r -> System.out.println("set time: " + r));
        settings.getAlarmSettings(r -> System.out.println("alarm: " + r));
        settings.setAlarmSettings("{\"guard\":1,\"move\":5,\"alarm_preset\":1,\"pir\":1}",
                r -> System.out.println("set alarm: " + r));
        // The first argument must equal the camera's current password, "admin" from the
        // constructor, or the change is refused.
        settings.setNewPassword("admin", "s3cret", r -> System.out.println("new password: " + r));
        settings.setNewCameraName("Porch", r -> System.out.println("new name: " + r));
        settings.getRecordMode(r -> System.out.println("record mode: " + r));
        settings.setRecordMode(1, r -> System.out.println("set record mode: " + r));
        // Reading the mode again after setRecordMode(1) shows whether the change took.
        settings.getRecordMode(r -> System.out.println("record mode: " + r));
        settings.getWifiSettings(r -> System.out.println("Wi-Fi: " + r));
        settings.setWifi("Office", 3, 1, "office-pass", r -> System.out.println("set Wi-Fi: " + r));
        // The second list should mark "Office" as connected, because each entry's status compares
        // its SSID with the one last set.
        settings.getWifiSettings(r -> System.out.println("Wi-Fi: " + r));
        settings.formatSDCard(r -> System.out.println("format SD card: " + r));
        settings.getAboutDeviceSettings(r -> System.out.println("about device: " + r));
    }
}
