/*
 * Holds named int values as non-final public static fields, read by name; no code here computes or
 * changes them.
 */
package app.resources;

public abstract class LayoutIds {
    /**
     * Values rise strictly from layoutIdA to layoutIdQ, mostly one apart but not always: layoutIdP
     * is 2131427351 and layoutIdQ jumps to 2131427371.
     */
    public static int layoutIdA = 2131427328;
    public static int layoutIdB = 2131427330;
    public static int layoutIdC = 2131427331;
    public static int layoutIdD = 2131427333;
    public static int layoutIdE = 2131427339;
    public static int layoutIdF = 2131427340;
    public static int layoutIdG = 2131427341;
    public static int layoutIdH = 2131427342;
    public static int layoutIdI = 2131427343;
    public static int layoutIdJ = 2131427344;
    public static int layoutIdK = 2131427345;
    public static int layoutIdL = 2131427346;
    public static int layoutIdM = 2131427347;
    public static int layoutIdN = 2131427349;
    public static int layoutIdO = 2131427350;
    public static int layoutIdP = 2131427351;
    public static int layoutIdQ = 2131427371;
}
