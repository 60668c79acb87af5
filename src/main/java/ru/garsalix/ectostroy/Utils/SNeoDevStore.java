/*
 * A plain mutable record of a device's index, ID, name and three temperature values.
 */
package ru.garsalix.ectostroy.Utils;

public class SNeoDevStore
{
    public  int        nIndex;
    public  String     szDevID;
    public  String     szDevName;
    public  int        nLowTemp;
    public  int        nHiTemp;
    public  int        nCurTemp;
}
