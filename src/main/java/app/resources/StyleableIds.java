/*
 * Holds two kinds of named data as public static fields: single ints, all between 0 and 126, and
 * int arrays of much larger values. Nothing in this class links a single int to an array; each
 * field is read on its own by name. Every field is non-final and each array is one shared object,
 * so writing a field or an array element changes what every later reader sees.
 */
package app.resources;

public abstract class StyleableIds {
    /**
     * Values repeat across fields: styleableUpperA, styleableUpperI and styleableUpperS0 all hold
     * 2, so a value alone does not tell which field it came from.
     */
    public static int styleableUpperA = 2;
    public static int styleableUpperA0 = 1;
    /**
     * From styleableUpperA1 to styleableUpperS1 the fields ending in 1 step up by one from 4 to
     * 22, while those ending in 2 run, one per letter with none skipped, from 3 at
     * styleableUpperA2 to 28 at styleableUpperZ2; for each letter A to S the 1-field is one above
     * the 2-field, e.g. K1 is 14 and K2 is 13.
     */
    public static int styleableUpperA1 = 4;
    public static int styleableUpperA2 = 3;
    public static int styleableUpperB = 3;
    /**
     * After styleableUpperA0 (1), the fields ending in 0 from B0 to M0 read 86, then 116 through
     * 126, one more per letter, so M0 holds the largest single int in the class.
     */
    public static int styleableUpperB0 = 86;
    public static int styleableUpperB1 = 5;
    public static int styleableUpperB2 = 4;
    public static int styleableUpperC = 4;
    public static int styleableUpperC0 = 116;
    public static int styleableUpperC1 = 6;
    public static int styleableUpperC2 = 5;
    public static int styleableUpperD = 5;
    public static int styleableUpperD0 = 117;
    public static int styleableUpperD1 = 7;
    public static int styleableUpperD2 = 6;
    public static int styleableUpperE0 = 118;
    public static int styleableUpperE1 = 8;
    public static int styleableUpperE2 = 7;
    public static int styleableUpperF0 = 119;
    public static int styleableUpperF1 = 9;
    public static int styleableUpperF2 = 8;
    /**
     * A static int with no initializer holds 0, so styleableUpperG reads as 0; the same holds for
     * every later field declared without a value, such as styleableUpperO0, styleableUpperZ1 and
     * styleableLowerZ0.
     */
    public static int styleableUpperG;
    public static int styleableUpperG0 = 120;
    public static int styleableUpperG1 = 10;
    public static int styleableUpperG2 = 9;
    /**
     * From styleableUpperH to styleableUpperN the plain-letter fields count 1 to 7, one per
     * letter, continuing from styleableUpperG at 0.
     */
    public static int styleableUpperH = 1;
    public static int styleableUpperH0 = 121;
    public static int styleableUpperH1 = 11;
    public static int styleableUpperH2 = 10;
    public static int styleableUpperI = 2;
    public static int styleableUpperI0 = 122;
    public static int styleableUpperI1 = 12;
    public static int styleableUpperI2 = 11;
    public static int styleableUpperJ = 3;
    public static int styleableUpperJ0 = 123;
    public static int styleableUpperJ1 = 13;
    public static int styleableUpperJ2 = 12;
    public static int styleableUpperK = 4;
    public static int styleableUpperK0 = 124;
    public static int styleableUpperK1 = 14;
    public static int styleableUpperK2 = 13;
    public static int styleableUpperL = 5;
    public static int styleableUpperL0 = 125;
    public static int styleableUpperL1 = 15;
    public static int styleableUpperL2 = 14;
    public static int styleableUpperM = 6;
    public static int styleableUpperM0 = 126;
    public static int styleableUpperM1 = 16;
    public static int styleableUpperM2 = 15;
    public static int styleableUpperN = 7;
    public static int styleableUpperN1 = 17;
    public static int styleableUpperN2 = 16;
    public static int styleableUpperO0;
    public static int styleableUpperO1 = 18;
    public static int styleableUpperO2 = 17;
    public static int styleableUpperP1 = 19;
    public static int styleableUpperP2 = 18;
    public static int styleableUpperQ = 1;
    /**
     * Short runs start over here: styleableUpperQ0 to styleableUpperT0 read 0, 1, 2, 3 and
     * styleableUpperQ to styleableUpperS read 1, 2, 3; further on, U to X and V0 to Y0 repeat the
     * same 0 to 3 pattern.
     */
    public static int styleableUpperQ0;
    public static int styleableUpperQ1 = 20;
    public static int styleableUpperQ2 = 19;
    public static int styleableUpperR = 2;
    public static int styleableUpperR0 = 1;
    public static int styleableUpperR1 = 21;
    public static int styleableUpperR2 = 20;
    public static int styleableUpperS = 3;
    public static int styleableUpperS0 = 2;
    public static int styleableUpperS1 = 22;
    public static int styleableUpperS2 = 21;
    public static int styleableUpperT0 = 3;
    public static int styleableUpperT2 = 22;
    public static int styleableUpperU;
    public static int styleableUpperU1 = 1;
    public static int styleableUpperU2 = 23;
    public static int styleableUpperV = 1;
    public static int styleableUpperV0;
    public static int styleableUpperV1 = 5;
    public static int styleableUpperV2 = 24;
    public static int styleableUpperW = 2;
    public static int styleableUpperW0 = 1;
    public static int styleableUpperW1 = 7;
    public static int styleableUpperW2 = 25;
    public static int styleableUpperX = 3;
    public static int styleableUpperX0 = 2;
    public static int styleableUpperX1 = 8;
    public static int styleableUpperX2 = 26;
    public static int styleableUpperY0 = 3;
    public static int styleableUpperY2 = 27;
    public static int styleableUpperZ;
    public static int styleableUpperZ1;
    public static int styleableUpperZ2 = 28;
    /**
     * styleableLowerA0 to styleableLowerF0 run 1 to 6; styleableLowerH0 then starts again at 1 and
     * climbs to 19 at styleableLowerX0, skipping numbers on the way (7 to 9, 15 to 18).
     */
    public static int styleableLowerA0 = 1;
    public static int styleableLowerA2 = 2;
    public static int styleableLowerA3 = 29;
    public static int styleableLowerB;
    public static int styleableLowerB0 = 2;
    /**
     * The lower-letter fields ending in 1 restart at 0 four times, at B1, M1, P1 and W1, and each
     * run then counts up by one; for instance styleableLowerP1 to styleableLowerU1 read 0 to 5.
     */
    public static int styleableLowerB1;
    /**
     * The plain lower-letter fields grow unevenly: C to E read 1, 2, 3, then F jumps to 7 and G to
     * 9, reaching 28 at styleableLowerS, so no value can be inferred from its neighbours.
     */
    public static int styleableLowerC = 1;
    public static int styleableLowerC0 = 3;
    public static int styleableLowerC1 = 1;
    public static int styleableLowerC3;
    public static int styleableLowerD = 2;
    public static int styleableLowerD0 = 4;
    public static int styleableLowerD1 = 2;
    public static int styleableLowerD2;
    public static int styleableLowerD3 = 4;
    public static int styleableLowerE = 3;
    public static int styleableLowerE0 = 5;
    public static int styleableLowerE1 = 3;
    public static int styleableLowerE2 = 1;
    public static int styleableLowerF = 7;
    public static int styleableLowerF0 = 6;
    public static int styleableLowerF1 = 4;
    public static int styleableLowerF3;
    public static int styleableLowerG = 9;
    public static int styleableLowerG1 = 5;
    public static int styleableLowerG3 = 1;
    public static int styleableLowerH = 10;
    public static int styleableLowerH0 = 1;
    public static int styleableLowerH1 = 6;
    public static int styleableLowerH2;
    public static int styleableLowerH3 = 2;
    public static int styleableLowerI = 12;
    public static int styleableLowerI0 = 2;
    public static int styleableLowerI1 = 7;
    public static int styleableLowerI2 = 1;
    public static int styleableLowerJ = 13;
    public static int styleableLowerJ0 = 3;
    public static int styleableLowerJ1 = 8;
    public static int styleableLowerJ2 = 2;
    public static int styleableLowerJ3;
    public static int styleableLowerK = 14;
    public static int styleableLowerK0 = 4;
    public static int styleableLowerK2 = 3;
    public static int styleableLowerK3 = 1;
    public static int styleableLowerL = 15;
    public static int styleableLowerL0 = 5;
    public static int styleableLowerL2 = 4;
    public static int styleableLowerL3 = 2;
    public static int styleableLowerM = 17;
    public static int styleableLowerM0 = 6;
    public static int styleableLowerM1;
    public static int styleableLowerN = 20;
    public static int styleableLowerN0 = 7;
    public static int styleableLowerN1 = 1;
    public static int styleableLowerO = 22;
    public static int styleableLowerO2;
    public static int styleableLowerP = 25;
    public static int styleableLowerP0 = 9;
    public static int styleableLowerP1;
    public static int styleableLowerP2 = 1;
    public static int styleableLowerQ = 26;
    public static int styleableLowerQ0 = 10;
    public static int styleableLowerQ1 = 1;
    public static int styleableLowerQ2 = 2;
    public static int styleableLowerR = 27;
    public static int styleableLowerR0 = 11;
    public static int styleableLowerR1 = 2;
    /**
     * After styleableLowerQ2 (2), styleableLowerR2 jumps to 10 and the run goes on to 15 at
     * styleableLowerW2; styleableLowerY2 (0) and styleableLowerZ2 (2) start low again.
     */
    public static int styleableLowerR2 = 10;
    public static int styleableLowerS = 28;
    public static int styleableLowerS0 = 12;
    public static int styleableLowerS1 = 3;
    public static int styleableLowerS2 = 11;
    public static int styleableLowerT0 = 13;
    public static int styleableLowerT1 = 4;
    public static int styleableLowerT2 = 12;
    public static int styleableLowerU;
    public static int styleableLowerU0 = 14;
    public static int styleableLowerU1 = 5;
    public static int styleableLowerU2 = 13;
    public static int styleableLowerV0 = 15;
    public static int styleableLowerV2 = 14;
    public static int styleableLowerW;
    public static int styleableLowerW0 = 18;
    public static int styleableLowerW1;
    public static int styleableLowerW2 = 15;
    public static int styleableLowerX0 = 19;
    public static int styleableLowerX1 = 1;
    public static int styleableLowerY1 = 2;
    public static int styleableLowerY2;
    public static int styleableLowerZ;
    public static int styleableLowerZ0;
    public static int styleableLowerZ1 = 3;
    public static int styleableLowerZ2 = 2;
    /**
     * Holds 29 values, so its valid positions are 0 to 28. Like every non-empty array here it is
     * in strictly ascending order with no repeats, which is what Arrays.binarySearch needs to give
     * correct results.
     */
    public static int[] styleableArrayA = {2130903092, 2130903093, 2130903094, 2130903137, 2130903138, 2130903139, 2130903140,
            2130903141, 2130903142, 2130903148, 2130903156, 2130903157, 2130903177, 2130903196, 2130903197, 2130903198,
            2130903199, 2130903200, 2130903207, 2130903212, 2130903239, 2130903247, 2130903263, 2130903267, 2130903268,
            2130903313, 2130903316, 2130903344, 2130903353};
    /**
     * A single-element array is valid only at position 0; its one value also opens
     * styleableArrayK1.
     */
    public static int[] styleableArrayLowerT = {16842931};
    public static int[] styleableArrayV = {16843071};
    /**
     * Zero-length: a loop over it does nothing and any index read throws
     * ArrayIndexOutOfBoundsException; styleableArrayO below behaves the same.
     */
    public static int[] styleableArrayX = new int[0];
    /**
     * All its values except 2130903120 also appear in styleableArrayA, but the two are separate
     * objects, so an element written in one is not seen in the other.
     */
    public static int[] styleableArrayLowerY = {2130903092, 2130903093, 2130903120, 2130903196, 2130903316, 2130903353};
    public static int[] styleableArrayE = {2130903179, 2130903209};
    /**
     * Where both sizes of value appear, as here, ascending order puts the eight-digit ones first,
     * so 16842994 comes before 2130903106.
     */
    public static int[] styleableArrayF = {16842994, 2130903106, 2130903107, 2130903228, 2130903229, 2130903244, 2130903298,
            2130903299};
    public static int[] styleableArrayO = new int[0];
    public static int[] styleableArrayP = {16843033, 2130903306, 2130903342, 2130903343};
    public static int[] styleableArrayUpperT = {16843074, 2130903339, 2130903340, 2130903341};
    public static int[] styleableArrayUpperY = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static int[] styleableArrayG0 = {16842804, 2130903087, 2130903088, 2130903089, 2130903090, 2130903091, 2130903162,
            2130903163, 2130903164, 2130903165, 2130903167, 2130903168, 2130903169, 2130903170, 2130903178, 2130903181,
            2130903183, 2130903192, 2130903215, 2130903223, 2130903322, 2130903333};
    /**
     * The largest array, with 127 values, so its positions run 0 to 126. It holds every value
     * declared in AttrIds; for example attrIdLowerA, 2130903042, is at position 4.
     */
    public static int[] styleableArrayY0 = {16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044,
            2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054,
            2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063,
            2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072,
            2130903075, 2130903076, 2130903077, 2130903078, 2130903079, 2130903086, 2130903098, 2130903099, 2130903100,
            2130903101, 2130903102, 2130903103, 2130903109, 2130903110, 2130903116, 2130903117, 2130903124, 2130903125,
            2130903126, 2130903127, 2130903128, 2130903129, 2130903130, 2130903131, 2130903132, 2130903134, 2130903144,
            2130903153, 2130903154, 2130903155, 2130903158, 2130903160, 2130903172, 2130903173, 2130903174, 2130903175,
            2130903176, 2130903198, 2130903206, 2130903224, 2130903225, 2130903226, 2130903227, 2130903230, 2130903231,
            2130903232, 2130903233, 2130903234, 2130903235, 2130903236, 2130903237, 2130903238, 2130903256, 2130903257,
            2130903258, 2130903262, 2130903264, 2130903272, 2130903273, 2130903274, 2130903275, 2130903283, 2130903289,
            2130903290, 2130903291, 2130903302, 2130903303, 2130903320, 2130903323, 2130903324, 2130903325, 2130903326,
            2130903327, 2130903328, 2130903329, 2130903330, 2130903331, 2130903332, 2130903355, 2130903356, 2130903357,
            2130903358, 2130903368, 2130903370, 2130903371, 2130903372, 2130903373, 2130903374, 2130903375, 2130903376,
            2130903377, 2130903378, 2130903379};
    public static int[] styleableArrayN0 = {2130903081};
    public static int[] styleableArrayP0 = {16843016, 2130903113, 2130903114, 2130903115};
    public static int[] styleableArrayU0 = {16843015, 2130903104, 2130903111, 2130903112};
    public static int[] styleableArrayZ0 = {2130903084, 2130903085, 2130903097, 2130903123, 2130903166, 2130903194, 2130903301,
            2130903335};
    public static int[] styleableArrayA1 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130903157, 2130903159, 2130903242,
            2130903296};
    public static int[] styleableArrayK1 = {16842931, 16842996, 16842997, 16843137};
    public static int[] styleableArrayL1 = {16843436, 16843437};
    public static int[] styleableArrayO1 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static int[] styleableArrayV1 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130903053, 2130903073, 2130903074, 2130903083, 2130903136,
            2130903201, 2130903202, 2130903250, 2130903295, 2130903359};
    public static int[] styleableArrayT1 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903266,
            2130903310};
    public static int[] styleableArrayY1 = {16843126, 16843465, 2130903251};
    public static int[] styleableArrayB2 = {2130903308};
    public static int[] styleableArrayC2 = {2130903252, 2130903255};
    public static int[] styleableArrayF2 = {16842970, 16843039, 16843296, 16843364, 2130903119, 2130903135, 2130903152, 2130903195,
            2130903203, 2130903216, 2130903269, 2130903270, 2130903280, 2130903281, 2130903311, 2130903317, 2130903369};
    public static int[] styleableArrayG2 = {16842930, 16843126, 16843131, 16843362, 2130903263};
    public static int[] styleableArrayM2 = {16843044, 16843045, 16843074, 2130903297, 2130903305, 2130903318, 2130903319, 2130903321,
            2130903336, 2130903337, 2130903338, 2130903360, 2130903361, 2130903362};
    /**
     * Its last four values, 2130903183, 2130903192, 2130903322 and 2130903333, also appear in this
     * order in styleableArrayG0, which has other values between them.
     */
    public static int[] styleableArrayN2 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130903183, 2130903192, 2130903322, 2130903333};
    /**
     * Holds 30 values and shares many with styleableArrayA, e.g. 2130903137 to 2130903142, yet
     * stays an independent array.
     */
    public static int[] styleableArrayX2 = {16842927, 16843072, 2130903105, 2130903121, 2130903122, 2130903137, 2130903138,
            2130903139, 2130903140, 2130903141, 2130903142, 2130903239, 2130903240, 2130903241, 2130903243, 2130903245,
            2130903246, 2130903263, 2130903313, 2130903314, 2130903315, 2130903344, 2130903345, 2130903346, 2130903347,
            2130903348, 2130903349, 2130903350, 2130903351, 2130903352};
    public static int[] styleableArrayB3 = {16842752, 16842970, 2130903253, 2130903254, 2130903334};
    public static int[] styleableArrayE3 = {16842964, 2130903095, 2130903096};
    /**
     * Holds only eight-digit values; its 16842994 also opens styleableArrayF.
     */
    public static int[] styleableArrayI3 = {16842960, 16842994, 16842995};
}
