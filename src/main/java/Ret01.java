/**
 * The best membership of a value in a term (max) and the name of that set (nazwa).
 */
public class Ret01 {

    public double max;
    public int nazwa;
}
