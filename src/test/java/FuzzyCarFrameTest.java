/*
 * Exercises the window end to end. Each test gets a new frame and works its controls through
 * doClick and setValue as a user would. It then advances the truck with Step, which paints the
 * panel into an off-screen image the given number of times. The assertions read the panel's public
 * fields, pixel colours in the returned image, or the controller's learned rules.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

/** Drives the window through its controls; the panel moves one step each time it is painted. */
public class FuzzyCarFrameTest {

    /**
     * JUnit 4 creates a new instance for each test method, so each test starts from an untouched
     * frame and an empty sample vector.
     */
    private FuzzyCarFrame frame = new FuzzyCarFrame();
    private FuzzyCarPanel panel = frame.panel;

    private BufferedImage Step(int n) {
        BufferedImage img = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < n; i++) {
            panel.paint(img.getGraphics());
        }
        return img;
    }

    private void Place(String x, String y, String angle) {
        frame.jTextX.setText(x);
        frame.jTextY.setText(y);
        frame.jTextAngle.setText(angle);
        frame.jButtonPlace.doClick();
    }

    @Test
    public void startShowsTheRedLineAndTheTruckAtItsStartPlace() {
        BufferedImage img = Step(1);
        assertEquals(600, panel.getWidth());
        // Column 300 is the middle of the 600-pixel-wide image.
        assertEquals(Color.RED.getRGB(), img.getRGB(300, 5));
        assertEquals(Color.BLACK.getRGB(), img.getRGB(400, 100));
    }

    @Test
    public void sliderSteersAndStopHolds() {
        frame.jSliderWhelsAngle.setValue(30);
        frame.jToggleStart.doClick();
        Step(20);
        assertTrue(panel.x > 100);
        // At full lock of 30, each step turns the heading by asin(0.025), about 1.43 degrees, so
        // 20 steps take 80 down to about 51.35.
        assertEquals(80 - 20 * Math.toDegrees(Math.asin(0.025)), panel.verticalAngle, 1e-6);
        frame.jToggleStart.doClick();
        double x = panel.x;
        Step(5);
        assertEquals(x, panel.x, 0);
    }

    @Test
    public void placeMovesTheTruckOnlyWhenAllFieldsAreNumbers() {
        Place("-50", "300", "0");
        assertEquals(-50, panel.x, 0);
        assertEquals(300, panel.y, 0);
        assertEquals(0, panel.verticalAngle, 0);
        // The y field is not a number, so x and heading keep their last values and the status
        // label shows the error.
        Place("20", "abc", "10");
        assertEquals(-50, panel.x, 0);
        assertEquals(0, panel.verticalAngle, 0);
        assertNotEquals(" ", frame.jLabelStatus.getText());
    }

    @Test
    public void recordAddsASampleForEachStep() {
        frame.jToggleCollect.doClick();
        frame.jToggleStart.doClick();
        Step(10);
        assertEquals(10, panel.v.size());
        assertEquals(panel.x, panel.v.lastElement().x, 2);
        frame.jToggleCollect.doClick();
        Step(5);
        assertEquals(10, panel.v.size());
    }

    @Test
    public void learnGivesBackTheRecordedWheelAngle() {
        frame.jToggleCollect.doClick();
        frame.jSliderWhelsAngle.setValue(20);
        Step(1);
        frame.jButtonLearn.doClick();
        frame.jButtonLearn.doClick();
        assertEquals(35, panel.fc.baseOfRules.size());
        // At x 100 and heading 80 the strongest sets are X set 3 (peak 150) and P set 4 (peak 60),
        // each at degree 2/3, and 20 is the peak of T set 5; with only that one rule defined, the
        // answer is exactly 20.
        assertEquals(20, panel.fc.CountOutput(100, 80), 1e-9);
    }

    @Test
    public void computerDrivesToTheRedLineAfterLearning() {
        // A person steers toward a heading that points at the line and is 0 on it.
        frame.jToggleCollect.doClick();
        frame.jToggleStart.doClick();
        String[][] starts = {{"100", "500", "80"}, {"-150", "500", "-30"}, {"200", "500", "-90"}, {"-50", "500", "150"}};
        for (String[] s : starts) {
            Place(s[0], s[1], s[2]);
            for (int i = 0; i < 400; i++) {
                // The teaching policy takes a target heading of -x/2 clamped to ±60, so x -150
                // gives 60. The slider then clamps heading minus target to ±30, so at x 100 and
                // heading 80 the wheels go to the full 30.
                double heading = -Math.max(-60, Math.min(60, panel.x * 0.5));
                frame.jSliderWhelsAngle.setValue((int) Math.round(panel.verticalAngle - heading));
                Step(1);
            }
        }
        frame.jToggleCollect.doClick();
        frame.jButtonLearn.doClick();
        Place("-120", "500", "20");
        frame.jToggleComputer.doClick();
        Step(600);
        assertTrue(Math.abs(panel.x) < 10);
        assertTrue(Math.abs(panel.verticalAngle) < 10);
        // Checks that the label still shows panel.whelsAngle while the computer drives.
        assertEquals(panel.whelsAngle, Double.parseDouble(panel.jLabelWhelsAngle.getText()), 0);
    }
}
