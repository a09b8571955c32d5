/*
 * Holds constant arrays of integer attribute ids in named sets and republishes three of them under
 * the names views use; the class is abstract with only static members, so it serves as a static
 * holder.
 */
package app.lifecycle;

/* 样式属性 id 数组 */
public abstract class StyleableIds {
    /**
     * The ids inside each array run in ascending order and no value repeats within an array; code
     * that reads results by position depends on this order, so inserting, removing or reordering
     * an entry shifts every index after it.
     */
    public static final int[] attrSetM = {
        2130903311, 2130903755, 2130903756, 2130903757, 2130903758, 2130903759, 2130903760,
        2130903761, 2130903762, 2130903763, 2130903764, 2130903765, 2130903766, 2130903767, 2130903768, 2130903769,
        2130903770, 2130903771, 2130903772, 2130903773, 2130903774, 2130903775, 2130903776, 2130903777, 2130903778,
        2130903779, 2130903780, 2130903781, 2130903782, 2130903783, 2130903784, 2130903785, 2130903786, 2130903787,
        2130904383, 2130904384, 2130904385, 2130904386, 2130904387, 2130904388, 2130904389
    };
    public static final int[] attrSetF = {2130903113, 2130904068, 2130904087};


    public static final int[] attrSetA = {
        2130903218, 2130903219, 2130903220, 2130903221, 2130903222, 2130903223, 2130903224,
        2130903225, 2130903226, 2130903227, 2130903228, 2130903229, 2130903230, 2130903231, 2130903232, 2130903233,
        2130903234, 2130903235, 2130903236, 2130903237, 2130903238, 2130903239, 2130903240
    };

    public static final int[] attrSetO = {
        2130904499, 2130904500, 2130904501, 2130904502, 2130904503, 2130904504, 2130904505,
        2130904506, 2130904507, 2130904508, 2130904509
    };

    public static final int[] attrSetE = {
        2130903515, 2130903524, 2130903525, 2130903526, 2130903528, 2130903529, 2130903971,
        2130903974, 2130903975, 2130903978
    };

    public static final int[] attrSetL = {
        2130904301,
        2130904303
    };
    public static final int[] attrSetK = {
        2130904300,
        2130904304
    };
    public static final int[] attrSetJ = {
        2130904295,
        2130904296,
        2130904297
    };


    public static final int[] attrSetN = {2130903519, 2130903645, 2130904088, 2130904100};

    public static final int[] attrSetI = {
        2130904232, 2130904233, 2130904234, 2130904235, 2130904236, 2130904237, 2130904238,
        2130904239, 2130904240, 2130904241, 2130904242, 2130904243, 2130904244, 2130904245, 2130904246, 2130904247,
        2130904248, 2130904249, 2130904250, 2130904251
    };
    public static final int[] attrSetH = {
        2130903732,
        2130903733,
        2130903734
    };
    public static final int[] attrSetG = {
        2130903716, 2130903717, 2130903718, 2130903719, 2130903720, 2130903721, 2130903722,
        2130903723, 2130903724, 2130903725, 2130903726, 2130903727, 2130903728, 2130903729, 2130903730, 2130903731
    };
    public static final int[] attrSetD = {
        2130903462,
        2130903699,
        2130904164,
        2130904316
    };

    public static final int[] attrSetB = {2130903180, 2130903181};


    public static final int[] attrSetC = {2130904328, 2130904369};

    /** The arrays under the names the views read them by. */
    public static final int[] dividerLine = attrSetE;
    /**
     * Refers to the very same array object as attrSetB rather than a copy: final fixes only the
     * reference, so an element written through either name is seen through both.
     */
    public static final int[] cornerLayout = attrSetB;
    /**
     * Likewise shares attrSetF's array, as dividerLine shares attrSetE's.
     */
    public static final int[] roundLineFrameLayout = attrSetF;
}
