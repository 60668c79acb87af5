// Stand-in for the camera SDK's Packet (no registry serves the SDK): only the member that the
// project calls.
package com.tutk.IOTC;

public class Packet {

    public static int byteArrayToInt_Little(byte[] data, int offset) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8
                | (data[offset + 2] & 0xff) << 16 | (data[offset + 3] & 0xff) << 24;
    }
}
