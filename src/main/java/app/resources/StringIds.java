/*
 * Declares three named int values as mutable public static fields.
 */
package app.resources;

public abstract class StringIds {
    public static int stringIdA = 2131689727;
    public static int stringIdB = 2131689739;
    public static int stringIdC = 2131689740;
}
