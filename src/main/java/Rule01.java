/**
 * One rule: IF X is ifrule1 AND P is ifrule2 THEN T is thenrule1. tr is the degree of the sample
 * that set the consequent; -1 means the rule has none yet.
 */
public class Rule01 {

    public int ifrule1, ifrule2, thenrule1;
    public double tr = -1;
}
