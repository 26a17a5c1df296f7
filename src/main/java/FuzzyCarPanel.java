/*
 * Swing panel that both simulates and draws a truck, advancing one step per repaint. Each
 * paintComponent call can ask the FuzzyControler for the wheel angle from position x and heading,
 * can append a TrainingData sample to v, moves the pose when action is START, and then draws the
 * body relative to a red centre line. fc and jLabelWhelsAngle must be set before who is COMPUTER,
 * and v must be set before collect is START.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class FuzzyCarPanel extends JPanel {

    /**
     * Pose in panel pixels and degrees; x is measured from the vertical centre line, so x=0 sits
     * on the red line. The radian copies are recomputed from the degree values on every paint.
     */
    public double x = 100, y = 100, verticalAngleRad, trucklength = 40, whelsAngleRad = 0, whelsAngle = 0, verticalAngle = 80;

    public enum Who {

        HUMAN, COMPUTER
    };

    public enum Action {

        START, STOP
    };

    public Action action = Action.STOP;         // okresla akcje dla auta
    public Action collect = Action.STOP;       // okresla zbieranie danych auta
    public Who who = Who.HUMAN;
    public FuzzyControler fc;
    public JLabel jLabelWhelsAngle;

    public Vector<TrainingData> v;

    private double sx;
    private double t;
    private double x2, y2, x3, y3;
    /**
     * Holds the values last recorded, so a sample is appended only when x, heading or wheel angle
     * has changed since then; this object is updated in place while a fresh object goes into v.
     */
    private TrainingData tdLast = new TrainingData(0,0,0);

    @Override
    protected void paintComponent(Graphics g) {
        // Horizontal offset added to every drawn x so the model's zero lies at the panel centre.
        sx = (this.getWidth() / 2);

        // In computer mode the wheel angle is overwritten before sampling, so any samples recorded
        // then carry the controller's own output.
        if (who == Who.COMPUTER) {
            whelsAngle = fc.CountOutput(x, verticalAngle);
            jLabelWhelsAngle.setText(String.valueOf(whelsAngle));
        }
        if (collect == Action.START && (tdLast.x != x || tdLast.p != verticalAngle || tdLast.t != whelsAngle)) {            
            tdLast.x = x;
            tdLast.p = verticalAngle;
            tdLast.t = whelsAngle;
            TrainingData td = new TrainingData(x, verticalAngle, whelsAngle);
            v.add(td);
        }

        whelsAngleRad = whelsAngle * Math.PI / 180;
        verticalAngleRad = verticalAngle * Math.PI / 180;
        if (action == Action.START) {                       // TYLKO JAK JEST AKCJA ROBIMY RUCH AUTA
            // One unit-length step: the front point moves along the combined wheel-and-heading
            // direction, and the heading then turns by asin(2·sin(wheel)/trucklength), which stays
            // defined because with trucklength 40 the argument is at most 0.05.
            t = Math.sin(whelsAngleRad + verticalAngleRad) - Math.sin(whelsAngleRad) * Math.cos(verticalAngleRad);
            x+=t;
            t = -Math.cos(whelsAngleRad + verticalAngleRad) - Math.sin(whelsAngleRad) * Math.sin(verticalAngleRad);
            y+=t;
            verticalAngle -= Math.asin(2 * Math.sin(whelsAngleRad) / trucklength) * 180 / Math.PI;
            // Wraps the heading back into [-180, 180], so 183 becomes -177; one correction
            // suffices because a step turns the heading by under 3 degrees.
            if (verticalAngle > 180) {
                verticalAngle = -180 + (verticalAngle - 180);
            }
            else if (verticalAngle < -180) {
                verticalAngle = 180 + (verticalAngle + 180);
            }
        }
        Graphics2D g2d = (Graphics2D) g;
        g2d.setColor(Color.WHITE);
        g2d.fillRect(0, 0, this.getWidth(), this.getHeight());
        g2d.setColor(Color.RED);
        g2d.drawLine(this.getWidth() / 2, 0, this.getWidth() / 2, this.getHeight());
        g2d.setColor(Color.BLACK);

        // (x2,y2) is the rear end, trucklength behind the front along the heading, using the
        // radian heading computed before this step's turn; (x3,y3) lies at 70% of that length and
        // ends the drawn axis.
        t = Math.sin(verticalAngleRad) * trucklength;
        x2 = x - t;
        t = Math.cos(verticalAngleRad) * trucklength;
        y2 = y + t;
        t = Math.sin(verticalAngleRad) * trucklength * 0.7;
        x3 = x - t;
        t = Math.cos(verticalAngleRad) * trucklength * 0.7;
        y3 = y + t;

        double ax, ay, axt;
        double wsp = 0.3;

        // The front-to-rear vector is scaled by wsp (0.3, i.e. 12 px for length 40) and rotated
        // +90 degrees about the front point to give one front corner; the next block rotates it
        // -90 degrees for the other.
        ax = (x2 - x) * wsp;
        ay = (y2 - y) * wsp;

        axt = ax;
        ax = ax * Math.cos((Math.PI / 2)) - ay * Math.sin((Math.PI / 2));
        ay = axt * Math.sin((Math.PI / 2)) + ay * Math.cos((Math.PI / 2));
        ax += x;
        ay += y;

        double t1x, t1y, t2x, t2y, p1x, p1y, p2x, p2y;

        t1x = ax;
        t1y = ay;

        ax = (x2 - x) * wsp;
        ay = (y2 - y) * wsp;

        axt = ax;
        ax = ax * Math.cos(-(Math.PI / 2)) - ay * Math.sin(-(Math.PI / 2));
        ay = axt * Math.sin(-(Math.PI / 2)) + ay * Math.cos(-(Math.PI / 2));
        ax += x;
        ay += y;

        t2x = ax;
        t2y = ay;

        // Rear corners use the reversed vector rotated about the rear point, so p1 lands on the
        // side opposite t1 and p2 on the same side as t1.
        ax = (x - x2) * wsp;
        ay = (y - y2) * wsp;

        axt = ax;
        ax = ax * Math.cos((Math.PI / 2)) - ay * Math.sin((Math.PI / 2));
        ay = axt * Math.sin((Math.PI / 2)) + ay * Math.cos((Math.PI / 2));
        ax += x2;
        ay += y2;

        p1x = ax;
        p1y = ay;

        ax = (x - x2) * wsp;
        ay = (y - y2) * wsp;

        axt = ax;
        ax = ax * Math.cos(-(Math.PI / 2)) - ay * Math.sin(-(Math.PI / 2));
        ay = axt * Math.sin(-(Math.PI / 2)) + ay * Math.cos(-(Math.PI / 2));
        ax += x2;
        ay += y2;

        p2x = ax;
        p2y = ay;

        g2d.drawLine((int) (x + sx), (int) y, (int) (x3 + sx), (int) y3);

        g2d.drawLine((int) (t1x + sx), (int) t1y, (int) (t2x + sx), (int) t2y);
        g2d.drawLine((int) (p1x + sx), (int) p1y, (int) (p2x + sx), (int) p2y);

        // The sides join t1 to p2 and t2 to p1 because those pairs lie on the same side of the
        // axis.
        g2d.drawLine((int) (t1x + sx), (int) t1y, (int) (p2x + sx), (int) p2y);
        g2d.drawLine((int) (t2x + sx), (int) t2y, (int) (p1x + sx), (int) p1y);
    }
}
