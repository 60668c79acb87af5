/*
 * Shared constants: the camera API account name, the snapshot folder name and three integer
 * resolution-mode codes.
 */
package ru.garsalix.ectostroy.Utils;

public class Constants {


    public static final String CAMERA_API_ADMIN = "admin";

    public static final String CAMERA_SNAPSHOTS_FOLDER_NAME = "cam_snapshots";

    public static final int CAMERA_QVGA_HD = 1;
    public static final int CAMERA_QVGA_VGA = 3;
    public static final int CAMERA_QVGA_QVGA = 5;


}
