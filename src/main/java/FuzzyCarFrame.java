/*
 * Builds the truck window and wires Swing controls straight into the public fields of a
 * FuzzyCarPanel. The slider writes the wheel angle, three toggles set the panel's run state,
 * recording state and driver, Place copies a position and heading from text fields, and Learn
 * rebuilds the panel's controller from the samples recorded in panel.v. The constructor must
 * create the controller, label and sample vector before any listener or the timer uses them, and
 * pack must run before Learn so the X range can come from the panel's width. A Swing timer
 * repaints the panel every 10 ms.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Main window: the truck panel and the controls to drive it, place it, record samples, learn the
 * rules from them and let the computer drive.
 */
public class FuzzyCarFrame extends JFrame {

    FuzzyCarPanel panel = new FuzzyCarPanel();
    /**
     * Its range of -30 to 30 also bounds the output term T in Learn, so widening it widens the
     * range of answers the learned controller can give.
     */
    JSlider jSliderWhelsAngle = new JSlider(-30, 30, 0);
    JToggleButton jToggleStart = new JToggleButton("Start");
    JToggleButton jToggleCollect = new JToggleButton("Record");
    JToggleButton jToggleComputer = new JToggleButton("Computer drives");
    JButton jButtonLearn = new JButton("Learn");
    JTextField jTextX = new JTextField("100", 5);
    JTextField jTextY = new JTextField("100", 5);
    JTextField jTextAngle = new JTextField("80", 5);
    JButton jButtonPlace = new JButton("Place");
    JLabel jLabelStatus = new JLabel(" ");

    public FuzzyCarFrame() {
        super("Fuzzy truck");
        panel.fc = new FuzzyControler();
        panel.jLabelWhelsAngle = new JLabel("0");
        panel.v = new Vector<TrainingData>();
        panel.setPreferredSize(new Dimension(600, 600));

        jSliderWhelsAngle.addChangeListener(e -> TakeSliderAngle());
        jToggleStart.addActionListener(e -> panel.action = jToggleStart.isSelected() ? FuzzyCarPanel.Action.START : FuzzyCarPanel.Action.STOP);
        jToggleCollect.addActionListener(e -> panel.collect = jToggleCollect.isSelected() ? FuzzyCarPanel.Action.START : FuzzyCarPanel.Action.STOP);
        // In both directions the wheel angle is set back to the slider's value, so at each
        // handover the wheels and the label match the slider.
        jToggleComputer.addActionListener(e -> {
            panel.who = jToggleComputer.isSelected() ? FuzzyCarPanel.Who.COMPUTER : FuzzyCarPanel.Who.HUMAN;
            TakeSliderAngle();
        });
        jButtonLearn.addActionListener(e -> Learn());
        jButtonPlace.addActionListener(e -> Place());

        JPanel controls = new JPanel(new GridLayout(3, 1));
        JPanel row = new JPanel();
        row.add(new JLabel("Wheel angle"));
        row.add(jSliderWhelsAngle);
        row.add(panel.jLabelWhelsAngle);
        controls.add(row);
        row = new JPanel();
        row.add(jToggleStart);
        row.add(jToggleCollect);
        row.add(jButtonLearn);
        row.add(jToggleComputer);
        controls.add(row);
        row = new JPanel();
        row.add(new JLabel("x"));
        row.add(jTextX);
        row.add(new JLabel("y"));
        row.add(jTextY);
        row.add(new JLabel("heading"));
        row.add(jTextAngle);
        row.add(jButtonPlace);
        row.add(jLabelStatus);
        controls.add(row);

        add(panel);
        add(controls, BorderLayout.SOUTH);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        pack();
        new Timer(10, e -> panel.repaint()).start();
    }

    /**
     * Sets the wheel angle, and its label, to the slider's value.
     */
    void TakeSliderAngle() {
        panel.whelsAngle = jSliderWhelsAngle.getValue();
        panel.jLabelWhelsAngle.setText(String.valueOf(panel.whelsAngle));
    }

    /**
     * Puts the truck where the fields say; if any field holds no number, the truck stays.
     */
    void Place() {
        // All three fields are parsed into locals before any of them is stored, so one bad field
        // leaves the whole position unchanged: "20", "abc", "10" keeps x, y and heading as they
        // were.
        try {
            double x = Double.parseDouble(jTextX.getText().trim());
            double y = Double.parseDouble(jTextY.getText().trim());
            double angle = Double.parseDouble(jTextAngle.getText().trim());
            panel.x = x;
            panel.y = y;
            panel.verticalAngle = angle;
            jLabelStatus.setText(" ");
        } catch (NumberFormatException e) {
            jLabelStatus.setText("Not a number, truck not moved");
        }
        panel.repaint();
    }

    /**
     * Builds the terms X, P and T anew and learns the base of rules from the recorded samples.
     */
    void Learn() {
        // Each click starts with fc.Clear(); the frame test clicks Learn twice and still expects
        // 35 rules, which is 5 X sets times 7 P sets.
        FuzzyControler fc = panel.fc;
        fc.Clear();
        // X spans half the panel width on either side of 0, using integer division: a 600-pixel
        // panel gives -300 to 300 in steps of 150.
        fc.AddInputFuzzyTerm(CreateFuzzyTerm("X", -panel.getWidth() / 2, panel.getWidth() / 2, 5));
        // Heading runs from -180 to 180 in 7 sets, so the peaks fall every 60 degrees.
        fc.AddInputFuzzyTerm(CreateFuzzyTerm("P", -180, 180, 7));
        fc.AddOutputFuzzyTerm(CreateFuzzyTerm("T", jSliderWhelsAngle.getMinimum(), jSliderWhelsAngle.getMaximum(), 7));
        fc.CreateBaseOfRules(panel.v);
        fc.PrintBaseOfRules();
    }

    /**
     * A row of n evenly spread sets named 0 to n-1 from min to max: triangles inside, a shoulder
     * at each end.
     */
    static FuzzyTerm CreateFuzzyTerm(String name, double min, double max, int n) {
        FuzzyTerm ft = new FuzzyTerm(name);
        // n must be at least 2; for T, (30 - -30) / 6 gives a step of 10.
        double step = (max - min) / (n - 1);
        // Left shoulder: 1 at min and below, falling to 0 at min + step.
        ft.AddFuzzySet(new FunctionHalfTriangle(0, min + step, min, true));
        for (int i = 1; i < n - 1; i++) {
            // Triangle i is 0 at the neighbouring peaks and 1 at its own, so adjacent sets cross
            // at 0.5; for T, set 3 peaks at 0 and falls to 0 at -10 and at 10.
            ft.AddFuzzySet(new FunctionTriangle(i, min + (i - 1) * step, min + (i + 1) * step, min + i * step));
        }
        // Right shoulder: 0 at max - step, rising to 1 at max and staying at 1 beyond it.
        ft.AddFuzzySet(new FunctionHalfTriangle(n - 1, max - step, max, true));
        return ft;
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> new FuzzyCarFrame().setVisible(true));
    }
}
