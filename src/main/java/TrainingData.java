/**
 * One recorded sample: position x, heading p and wheel angle t.
 */
public class TrainingData {

    public double x, p, t;

    public TrainingData(double x, double p, double t) {
        this.x = x;
        this.p = p;
        this.t = t;
    }
}
