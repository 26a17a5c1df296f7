/**
 * Membership function that ramps linearly from 0 at min to 1 at top, then beyond top holds 1 when
 * infinity is set or drops to 0 otherwise. The ramp direction follows the sign of top minus min:
 * min=0, top=10, x=5 gives 0.5, while min=10, top=0, x=-3 gives 1 or 0 depending on infinity. When
 * min equals top, only x==top yields 1. MaxFor reports top as the peak.
 */
public class FunctionHalfTriangle extends Function {

    private double min;
    private double top;
    private boolean infinity;

    FunctionHalfTriangle(int name, double min, double top, boolean infinity) {
        this.min = min;
        this.top = top;
        this.infinity = infinity;
        this.name = name;
    }

    @Override
    double GetValue(double x) {
        double val = 0;

        if (x == top) {
            val = 1;
        } else if (min < top) {
            if (x > top && infinity) {
                val = 1;
            } else if (x > top && !infinity) {
                val = 0;
            } else if (x < min) {
                val = 0;
            } else {
                val = -(x - min) / (min - top);
            }
        } else if (min > top) {
            if (x < top && infinity) {
                val = 1;
            } else if (x < top && !infinity) {
                val = 0;
            } else if (x > min) {
                val = 0;
            } else {
                val = (x - top) / (top - min) + 1;
            }
        }

        return val;
    }

    @Override
    double MaxFor() {
        return top;
    }
}
