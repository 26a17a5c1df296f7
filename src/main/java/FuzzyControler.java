/*
 * Fuzzy controller mapping two inputs to one output through terms named X, P and T.
 * CreateBaseOfRules builds one rule per pair of set ids from the first two input terms and fills
 * each consequent from training samples, keeping the strongest. CountOutput then evaluates the
 * rules by product inference and a weighted average of output peaks. Input and output terms must
 * be added before the rules are created.
 */
import java.util.Vector;

public class FuzzyControler {

    /**
     * Inputs are read by index when building rules but by name when evaluating, so input 0 must be
     * the X term, input 1 the P term and output 0 the T term.
     */
    Vector<FuzzyTerm> input = new Vector<FuzzyTerm>();
    Vector<FuzzyTerm> output = new Vector<FuzzyTerm>();
    Vector<Rule01> baseOfRules = new Vector<Rule01>();

    public void Clear(){    
        input.clear();
        output.clear();
        baseOfRules.clear();
    }

    public void AddInputFuzzyTerm(FuzzyTerm f) {
        input.add(f);
    }

    public void AddOutputFuzzyTerm(FuzzyTerm f) {
        output.add(f);
    }

    /**
     * Appends the cartesian product of the set ids of inputs 0 and 1, so 5 and 7 sets give 35
     * rules; call Clear() before rebuilding, and add at least two input terms first.
     */
    private void EmptyBaseOfRulesCreator(int level) {
        
        FuzzyTerm ftin0 = input.get(0);
        FuzzyTerm ftin1 = input.get(1);
        
        Vector<Integer> namesin0 = ftin0.GetFuzzySetsNames();
        Vector<Integer> namesin1 = ftin1.GetFuzzySetsNames();
        
        for(Integer i0 : namesin0)
            for(Integer i1 : namesin1){
                Rule01 r = new Rule01();
                r.ifrule1 = i0;
                r.ifrule2 = i1;
                baseOfRules.add(r);
            }
        
    }

    /**
     * Returns sum(x·p·t)/sum(x·p) over rules whose tr is not -1, where x and p are the memberships
     * of in1 and in2 in the rule's sets and t is the peak of its output set; firing 0.3 with peak
     * 10 and 0.2 with peak -20 gives (3-4)/0.5 = -2.
     */
    public double CountOutput(double in1, double in2) {
        double a = 0, b = 0, x = 0, p = 0, t=0;

        for (Rule01 r : baseOfRules) {
            if (r.tr != -1){
            x = 0;
            p = 0;
            t = 0;

            for (FuzzyTerm ft : input) {
                if (ft.GetName().equals("X")) {
                    x = ft.CountMembershipForSpecificFuzzySet(r.ifrule1, in1);
                }
                if (ft.GetName().equals("P")) {
                    p = ft.CountMembershipForSpecificFuzzySet(r.ifrule2, in2);
                }
            }
            
            for (FuzzyTerm ft : output) {
                if (ft.GetName().equals("T")) {
                    t = ft.MaxForForSpecificFuzzySet(r.thenrule1);
                }
              
            }
            a += x * p;
            b += x*p*t;
            }
        }
        // When no rule fires, b is 0 as well, so the result is 0.
        if(a == 0) a = 1;   // a jesli ten parametr wychodzi equals zero to reguly dupa i ide error z dzieleniem
        return b/a;
    }

    /**
     * Assigns a sample to the sets where each value has its highest membership and takes the
     * product as strength, e.g. 0.8·0.5·1 = 0.4; the matching rule takes this consequent only if
     * 0.4 beats its current tr, so a rule still at -1 accepts any non-negative strength.
     */
    private void InsertRule(double in1, double in2, double out1) {
        FuzzyTerm ftin0 = input.get(0);
        FuzzyTerm ftin1 = input.get(1);
        FuzzyTerm ftout0 = output.get(0);
        
        Ret01 rX = ftin0.CountMaxMembership(in1);
        Ret01 rP = ftin1.CountMaxMembership(in2);
        Ret01 rT = ftout0.CountMaxMembership(out1);
        
        double tr = rX.max * rP.max *rT.max;
        
        for (Rule01 r : baseOfRules) {
            if (r.ifrule1 == rX.nazwa && r.ifrule2 == rP.nazwa) {
                if (tr > r.tr) {
                    r.thenrule1 = rT.nazwa;
                    r.tr = tr;
                }
            }
        }
    }

    /**
     * Prints each rule's antecedent ids and consequent id to standard output, with placeholder
     * text for rules still at -1.
     */
    public void PrintBaseOfRules() {
        String s;
        for (Rule01 r : baseOfRules) {            
            if (r.tr == -1){
                s = "IF (" + r.ifrule1 + " AND " + r.ifrule2 + ") THEN ... brak definicji dla reguly" + "\n";
            } else {
                s = "IF (" + r.ifrule1 + " AND " + r.ifrule2 + ") THEN " + r.thenrule1 + "\n";
            }        
            System.out.print(s);
        }        
    }

    public void CreateBaseOfRules(Vector<TrainingData> v) {
        EmptyBaseOfRulesCreator(0);
        for (TrainingData d : v) {
            InsertRule(d.x, d.p, d.t);
        }
        
    }
}
