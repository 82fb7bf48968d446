/*
 * Named integer constants referenced through static fields, with nothing but static members in the
 * class.
 */
package app.resids;

public final class AttrIds {
    public static final int alpha = 2130903087;
    public static final int fastScrollEnabled = 2130903475;
    public static final int fastScrollHorizontalThumbDrawable = 2130903476;
    public static final int fastScrollHorizontalTrackDrawable = 2130903477;
    public static final int fastScrollVerticalThumbDrawable = 2130903478;
    public static final int fastScrollVerticalTrackDrawable = 2130903479;
    public static final int font = 2130903515;
    public static final int fontProviderAuthority = 2130903517;
    public static final int fontProviderCerts = 2130903518;
    public static final int fontProviderFetchStrategy = 2130903519;
    public static final int fontProviderFetchTimeout = 2130903520;
    public static final int fontProviderPackage = 2130903521;
    public static final int fontProviderQuery = 2130903522;
    public static final int fontStyle = 2130903524;
    public static final int fontVariationSettings = 2130903525;
    public static final int fontWeight = 2130903526;
    public static final int layoutManager = 2130903630;
    /**
     * Because it is assigned in the static block rather than in its declaration, this field is not
     * a compile-time constant. Other classes read it at run time once AttrIds is initialised,
     * while the other fields are inlined where they are used.
     */
    public static final int recyclerViewStyle;
    public static final int reverseLayout = 2130903946;
    public static final int spanCount = 2130904012;
    public static final int stackFromEnd = 2130904024;
    public static final int ttcIndex = 2130904235;

    static {
        // A blank static final must be assigned exactly once during class initialisation, so this
        // assignment cannot be removed or repeated.
        recyclerViewStyle = 2130903940;
    }
}
