/**
 * Triangular membership function rising from 0 at min to 1 at top and falling back to 0 at max,
 * and zero outside; with min=0, top=10, max=20, x=15 gives 0.5. MaxFor returns top.
 */
public class FunctionTriangle extends Function {

    private double min;
    private double max;
    private double top;

    FunctionTriangle(int name, double min, double max, double top) {
        this.min = min;
        this.max = max;
        this.top = top;
        this.name = name;
    }

    @Override
    double GetValue(double x) {
        double val = 0;

        if (x == top) {
            val = 1;
        } else if (x >= min && x < top) {
            val = -(x - min) / (min - top);
        } else if (x <= max && x > top) {
            val = (x - top) / (top - max) + 1;
        }

        return val;
    }

    @Override
    double MaxFor() {
        return top;
    }
}
