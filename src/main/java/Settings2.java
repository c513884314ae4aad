/**
 * Holds a value with default tolerance 1e-7 and maximum 3000, bound at construction to the
 * ParameterOwner passed in.
 */
public class Settings2 {
    public double value;
    public double tolerance;
    public double maximum;
    final ParameterOwner owner;

    protected Settings2(ParameterOwner parameterOwner) {
        this.owner = parameterOwner;
        this.value = 0.0D;
        this.tolerance = 1.0E-007D;
        this.maximum = 3000.0D;
    }

    /** guards ValueTextField's listener loops; nothing sets it */
    public static boolean loopFlag;
}
