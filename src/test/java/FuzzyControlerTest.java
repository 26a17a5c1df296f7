/*
 * Checks rule learning and output on a tiny hand-built controller, then checks the shapes of the
 * two membership functions. Learned gives X and P two complementary shoulders over 0 to 10 and
 * gives T two shoulders at -10 and 10, so every membership degree in the examples can be worked
 * out by hand.
 */
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class FuzzyControlerTest {

    /** X and P: set 0 falls from 1 at 0 to 0 at 10, set 1 rises; T: set 0 peaks at -10, set 1 at 10. */
    private FuzzyControler Learned(double[]... samples) {
        FuzzyControler fc = new FuzzyControler();
        for (String name : new String[] {"X", "P"}) {
            FuzzyTerm ft = new FuzzyTerm(name);
            // By setShapes below, the arguments after the name are the point where the set is 0
            // and the point where it is 1; this set is 1 at 0 and below.
            ft.AddFuzzySet(new FunctionHalfTriangle(0, 10, 0, true));
            ft.AddFuzzySet(new FunctionHalfTriangle(1, 0, 10, true));
            fc.AddInputFuzzyTerm(ft);
        }
        FuzzyTerm t = new FuzzyTerm("T");
        t.AddFuzzySet(new FunctionHalfTriangle(0, 0, -10, true));
        t.AddFuzzySet(new FunctionHalfTriangle(1, 0, 10, true));
        fc.AddOutputFuzzyTerm(t);
        Vector<TrainingData> v = new Vector<TrainingData>();
        for (double[] s : samples) {
            v.add(new TrainingData(s[0], s[1], s[2]));
        }
        fc.CreateBaseOfRules(v);
        return fc;
    }

    @Test
    public void learningMakesOneRulePerPairAndKeepsTheStrongestSample() {
        // (2,0,10) sets rule (0,0) to T1 at degree 0.8; (0,0,-10) beats it with 1; the tie (0,0,10) does not.
        FuzzyControler fc = Learned(new double[] {2, 0, 10}, new double[] {0, 0, -10}, new double[] {0, 0, 10},
                new double[] {10, 10, 4});
        // Two sets per input give 4 rules, ordered with X outermost: index i is (i / 2, i % 2).
        assertEquals(4, fc.baseOfRules.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(i / 2, fc.baseOfRules.get(i).ifrule1);
            assertEquals(i % 2, fc.baseOfRules.get(i).ifrule2);
        }
        assertEquals(0, fc.baseOfRules.get(0).thenrule1);
        assertEquals(1, fc.baseOfRules.get(0).tr, 1e-9);
        // Rules (0,1) and (1,0) met no sample, so they keep tr at -1.
        assertEquals(-1, fc.baseOfRules.get(1).tr, 0);
        assertEquals(-1, fc.baseOfRules.get(2).tr, 0);
        assertEquals(1, fc.baseOfRules.get(3).thenrule1);
        // The sample (10,10,4) has X1 and P1 at 1 but T1 only at 0.4 for 4, so the stored degree
        // counts the output's membership too.
        assertEquals(0.4, fc.baseOfRules.get(3).tr, 1e-9);
    }

    @Test
    public void countOutputIsTheWeightedMeanOfDefinedRules() {
        FuzzyControler fc = Learned(new double[] {0, 0, -10}, new double[] {10, 10, 10});
        // Weights 0.5625 (peak -10) and 0.0625 (peak 10); counting the undefined rules would give -8.75.
        assertEquals(-8, fc.CountOutput(2.5, 2.5), 1e-9);
        // Only the undefined rule (1,0) fires here, so the answer is 0.
        assertEquals(0, fc.CountOutput(10, 0), 1e-9);
    }

    @Test
    public void setShapes() {
        // The arguments after the name are the left foot, the right foot and the peak.
        Function tri = new FunctionTriangle(0, 0, 20, 10);
        assertEquals(0.5, tri.GetValue(5), 1e-9);
        assertEquals(1, tri.GetValue(10), 1e-9);
        assertEquals(0.5, tri.GetValue(15), 1e-9);
        assertEquals(0, tri.GetValue(-1), 1e-9);
        assertEquals(0, tri.GetValue(21), 1e-9);
        assertEquals(10, tri.MaxFor(), 0);

        Function rising = new FunctionHalfTriangle(0, 0, 10, true);
        assertEquals(0.5, rising.GetValue(5), 1e-9);
        assertEquals(1, rising.GetValue(20), 1e-9);
        assertEquals(0, rising.GetValue(-1), 1e-9);
        // With false, the set drops to 0 past its full point instead of holding at 1.
        assertEquals(0, new FunctionHalfTriangle(0, 0, 10, false).GetValue(20), 1e-9);

        Function falling = new FunctionHalfTriangle(0, 10, 0, true);
        assertEquals(0.5, falling.GetValue(5), 1e-9);
        assertEquals(1, falling.GetValue(-5), 1e-9);
        assertEquals(0, falling.GetValue(11), 1e-9);
        assertEquals(0, new FunctionHalfTriangle(0, 10, 0, false).GetValue(-5), 1e-9);
    }
}
