/**
 * Base membership function carrying an integer id, whose GetValue returns x unchanged and whose
 * MaxFor returns 0.
 */
public class Function {

    int name;

    int GetName() {
        return name;
    }

    void SetName(int name) {
        this.name = name;
    }

    double GetValue(double x) {
        return x;
    }

    double MaxFor() {
        return (0.);
    }
}
