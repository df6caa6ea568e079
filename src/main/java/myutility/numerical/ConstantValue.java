package myutility.numerical;

/**
 * Shared numerical constants.
 */
public class ConstantValue {
    /** ln 2, the divisor that turns a natural log into log2. */
    public static final float log2 = (float)Math.log(2);
}
