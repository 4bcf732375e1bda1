/*
 * Keeps a table of named int values as public static fields that other code reads by name without
 * creating an instance; the shown code only declares them and never computes, checks or writes
 * them.
 */
package app.resources;

/**
 * The fields are not final, so they are not compile-time constants: a reader gets the value the
 * field holds at that moment, and any code can reassign one.
 */
public abstract class AttrIds {
    public static int attrIdA = 2130903230;
    public static int attrIdB = 2130903257;
    public static int attrIdC = 2130903272;
    public static int attrIdD = 2130903273;
    public static int attrIdE = 2130903289;
    public static int attrIdF = 2130903303;
    public static int attrIdG = 2130903355;
    public static int attrIdH = 2130903356;
    /**
     * Every value in this class, lower-letter and upper-letter alike, also appears in
     * StyleableIds.styleableArrayY0; for example attrIdA, 2130903230, sits there between
     * 2130903227 and 2130903231.
     */
    public static int attrIdLowerA = 2130903042;
    public static int attrIdLowerB = 2130903043;
    public static int attrIdLowerC = 2130903045;
    public static int attrIdLowerD = 2130903049;
    public static int attrIdLowerE = 2130903050;
    public static int attrIdLowerF = 2130903064;
    public static int attrIdLowerG = 2130903068;
    public static int attrIdLowerH = 2130903071;
    public static int attrIdLowerI = 2130903072;
    public static int attrIdLowerJ = 2130903077;
    public static int attrIdLowerK = 2130903078;
    public static int attrIdLowerL = 2130903079;
    public static int attrIdLowerM = 2130903086;
    public static int attrIdLowerN = 2130903109;
    public static int attrIdLowerO = 2130903116;
    public static int attrIdLowerP = 2130903117;
    public static int attrIdLowerQ = 2130903124;
    public static int attrIdLowerR = 2130903126;
    public static int attrIdLowerS = 2130903127;
    public static int attrIdLowerT = 2130903128;
    public static int attrIdLowerU = 2130903129;
    public static int attrIdLowerV = 2130903134;
    public static int attrIdLowerW = 2130903155;
    public static int attrIdLowerX = 2130903172;
    public static int attrIdLowerY = 2130903176;
    public static int attrIdLowerZ = 2130903206;
}
