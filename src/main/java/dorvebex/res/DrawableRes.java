package dorvebex.res;

/**
 * Constant drawable ids. Each value must equal the id that the packaged resources give to the same
 * name, or the image shown is another one.
 */
public final class DrawableRes
{
    /**
     * The tests compare shown images against these values, so keep them in step.
     */
    public static final int questionmark = 2130837504;
    public static final int tick_ok_sign = 2130837505;
}
