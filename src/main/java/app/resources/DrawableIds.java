/*
 * Lists named int values as mutable public static fields for lookup by name; the shown code only
 * declares them.
 */
package app.resources;

public abstract class DrawableIds {
    /**
     * The five upper-letter values run 2131230922 to 2131230929, just above drawableIdLowerZ
     * (2131230921), so across the whole class the values rise strictly from drawableIdLowerA to
     * drawableIdE.
     */
    public static int drawableIdA = 2131230922;
    public static int drawableIdB = 2131230925;
    public static int drawableIdC = 2131230926;
    public static int drawableIdD = 2131230927;
    public static int drawableIdE = 2131230929;
    /**
     * The lower-letter values climb from 2131230759 to 2131230921 with skipped numbers between
     * neighbours, e.g. 2131230761 then 2131230764, so no value can be worked out from the one
     * before it.
     */
    public static int drawableIdLowerA = 2131230759;
    public static int drawableIdLowerB = 2131230760;
    public static int drawableIdLowerC = 2131230761;
    public static int drawableIdLowerD = 2131230764;
    public static int drawableIdLowerE = 2131230765;
    public static int drawableIdLowerF = 2131230767;
    public static int drawableIdLowerG = 2131230771;
    public static int drawableIdLowerH = 2131230773;
    public static int drawableIdLowerI = 2131230774;
    public static int drawableIdLowerJ = 2131230781;
    public static int drawableIdLowerK = 2131230789;
    public static int drawableIdLowerL = 2131230800;
    public static int drawableIdLowerM = 2131230801;
    public static int drawableIdLowerN = 2131230802;
    public static int drawableIdLowerO = 2131230803;
    public static int drawableIdLowerP = 2131230806;
    public static int drawableIdLowerQ = 2131230823;
    public static int drawableIdLowerR = 2131230864;
    public static int drawableIdLowerS = 2131230875;
    public static int drawableIdLowerT = 2131230876;
    public static int drawableIdLowerU = 2131230877;
    public static int drawableIdLowerV = 2131230889;
    public static int drawableIdLowerW = 2131230893;
    public static int drawableIdLowerX = 2131230896;
    public static int drawableIdLowerY = 2131230902;
    public static int drawableIdLowerZ = 2131230921;
}
