/*
 * Pairs a node's online flag with a device store built by the constructor.
 */
package ru.garsalix.ectostroy.Utils;

public class SNeoDevNodeInfo {
    public int nOnline;
    public SNeoDevStore devStore = null;

    public SNeoDevNodeInfo() {
        devStore = new SNeoDevStore();
    }

}
