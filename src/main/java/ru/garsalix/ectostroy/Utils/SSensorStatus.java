/*
 * A mutable sensor-pairing record: paired, outlet, preset and activated values, plus an optional
 * store.
 */
package ru.garsalix.ectostroy.Utils;

public class SSensorStatus {
    public  int        nPaired;
    public  int        nLinkOutlet;
    public  int        nCamPreset;
    public  int        nActivated;
    public SNeoDevStore sNeoDevStore = null;

}
