package dorvebex.res;

/**
 * Constant style ids. Each value must equal the id that the packaged resources give to the same
 * name.
 */
public final class Styles
{
    /**
     * Must change together with the packaged style if its id moves.
     */
    public static final int AlertDialogCustom = 2131427328;
}
