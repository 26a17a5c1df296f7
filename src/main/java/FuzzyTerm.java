/*
 * Named fuzzy variable holding membership functions identified by integer ids. The controller asks
 * it for the best-matching set, a given set's membership or peak, and its list of ids.
 */
import java.util.Vector;

public class FuzzyTerm {

    private Vector<Function> fuzzySets = new Vector<Function>();
    private String name;

    public FuzzyTerm(String n) {
        name = n;
    }

    public String GetName() {
        return name;
    }

    public void AddFuzzySet(Function f) {
        fuzzySets.add(f);
    }

    public Ret01 CountMaxMembership(double x) {
        // max starts at -1, so the first set with a non-negative value replaces it; strict > keeps
        // the earlier set on ties.
        double max = -1, val = 0;
        Ret01 r = new Ret01();
        for (Function f : fuzzySets) {
            val = f.GetValue(x);
            if (val > max) {
                max = val;
                r.max = val;
                r.nazwa = f.GetName();
            }
        }
        return r;
    }

    /**
     * Linear scan by id: if ids repeat the last match wins, and an unknown id gives 0.
     */
    public double CountMembershipForSpecificFuzzySet(int name, double v) {
        double r = 0;
        for (Function f : fuzzySets) {
            if (f.GetName() == name) {
                r = f.GetValue(v);
            }
        }
        return r;
    }

    /**
     * Uses the same lookup rule and returns the set's peak, or 0 for an unknown id.
     */
    public double MaxForForSpecificFuzzySet(int name) {
        double r = 0;
        for (Function f : fuzzySets) {
            if (f.GetName() == name) {
                r = f.MaxFor();
            }
        }
        return r;
    }

    public Vector<Integer> GetFuzzySetsNames() {
        Vector<Integer> names = new Vector<Integer>();
        for (Function f : fuzzySets)
            names.add(f.GetName());
        return names;
    }
}
