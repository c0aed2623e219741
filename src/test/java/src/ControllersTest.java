/*
 * Tests load each controller by class name, optionally writing public float fields from name=value
 * strings, then call step on platoons parsed from text and compare the output with hand-computed
 * values; errors are front distance minus the 0.25 reference.
 */
package src;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import melsabex.pi.controller.Controller;
import melsabex.pi.controller.OutputType;
import stubs.CarHost;
import stubs.Platoon;

class ControllersTest {

    // reference distance 0.25, reference speed 0.8, time headway 0.5; line: "speed front back" per car
    private static float step(Controller controller, int position, String line) {
        // The platoon is rebuilt on each call but the controller is shared, so any state it keeps
        // carries into the next call.
        Platoon cars = CarHost.platoon(line, 0.25f, 0.8f, 0.5f, controller);
        return controller.step(cars.getByPos(position), cars);
    }

    @Test
    void pdFiltersSaturatesAndResetsAfterWritingConstants() throws Exception {
        Controller pd = CarHost.create("src.ControllerPD");
        // Front error is 0.45 - 0.25 = 0.2; the second call's error 0.05 expects the same gain sum
        // 15 (3 / 0.2 = 0.75 / 0.05), so the first step's state must no longer count.
        assertEquals(1.5f, step(pd, 1, "1 0 0.45  1 0.45 0"), 1e-6); // (kp + kd*Nfilt) * 0.2 = 3, saturated
        pd.afterWritingConstants();
        assertEquals(0.75f, step(pd, 1, "1 0 0.3  1 0.3 0"), 1e-5); // (kp + kd*Nfilt) * 0.05
    }

    @Test
    void pdFeedForwardAddsPredecessorSpeedButNotAtTheLeader() throws Exception {
        assertEquals(0.75f + 0.5f, step(CarHost.create("src.ControllerPD_FF_Pred"), 1, "0.5 0 0.3  1 0.3 0"), 1e-5);
        assertEquals(0.75f, step(CarHost.create("src.ControllerPD_FF_Pred"), 0, "0.5 0.3 0.3  1 0.3 0"), 1e-5);
    }

    @Test
    void caccSpacesByTimeHeadwayAndFeedsForwardPredecessorSpeed() throws Exception {
        // reference 0.25 + 0.5 * 0.5 = distanceFront: the PD part is 0; the predecessor (0.4) is not the leader (0.6)
        assertEquals(0.8696f * 0.4f, step(CarHost.create("src.CACC"), 2, "0.6 0 0.5  0.4 0.5 0.5  0.5 0.5 0"), 1e-6);
    }

    @Test
    void writtenGainTakesEffect() throws Exception {
        assertEquals(0f, step(CarHost.create("src.ControllerPID"), 1, "1 0 0.5  1 0.5 0"));
        // Front error 0.5 - 0.25 = 0.25 gives 0 with no field written, and 2 * 0.25 once kp is
        // written.
        assertEquals(2 * (0.5f - 0.25f), step(CarHost.create("src.ControllerPID", "kp=2"), 1, "1 0 0.5  1 0.5 0"), 1e-6);
    }

    @Test
    void pidLeaderReturnsReferenceSpeedAndOnlyMiddleCarsUseRearError() throws Exception {
        String line = "1 0 0.5  1 0.5 0.75  1 0.75 0";
        assertEquals(0.8f, step(CarHost.create("src.ControllerPID", "kp=2"), 0, line));
        // Car 1 weighs its rear error 0.75 - 0.25 = 0.5 against its front error 0.25 by epsilon,
        // so epsilon 0.5 cancels them; the last car 2 uses only its front error 0.5.
        assertEquals(2 * (0.25f - 0.5f), step(CarHost.create("src.ControllerPID", "kp=2", "epsilon=1"), 1, line), 1e-6);
        assertEquals(2 * 0.5f, step(CarHost.create("src.ControllerPID", "kp=2", "epsilon=1"), 2, line), 1e-6);
        assertEquals(2 * (0.25f - 0.5f * 0.5f), step(CarHost.create("src.ControllerPID", "kp=2", "epsilon=0.5"), 1, line), 1e-6);
    }

    @Test
    void pidDoesNotWindUpInSaturation() throws Exception {
        Controller pid = CarHost.create("src.ControllerPID", "kp=1", "ki=10", "max=0.5");
        for (int i = 0; i < 3; i++) {
            assertEquals(0.5f, step(pid, 1, "1 0 1.25  1 1.25 0"));
        }
        // The expected -0.2 is kp times the new error 0.05 - 0.25 alone, so no integral from the
        // saturated steps remains.
        assertEquals(-0.2f, step(pid, 1, "1 0 0.05  1 0.05 0"), 1e-6);
    }

    @Test
    void piPwmSaturatesAndResetsIntegratorOnLargeError() throws Exception {
        Controller pi = CarHost.create("src.ControllerPI_PWM");
        assertEquals(OutputType.PWM, pi.getOutputType());
        String small = "1 0 0.45  1 0.45 0"; // e = 0.2 < max/kp = 0.4
        step(pi, 1, small);
        step(pi, 1, small);
        assertEquals(1f, step(pi, 1, "1 0 0.75  1 0.75 0")); // kp * 0.5 = 1.25, saturated
        // Kp 2.5 times 0.2 plus one integral term: the two earlier small steps leave nothing after
        // the large error.
        assertEquals(2.5f * 0.2f + 0.2f * 0.03f, step(pi, 1, small), 1e-5);
    }

    @Test
    void outputTypeByValue() {
        assertEquals(OutputType.STOP, OutputType.getByVal(0));
        assertEquals(OutputType.SPEED, OutputType.getByVal(1));
        assertEquals(OutputType.PWM, OutputType.getByVal(4));
        assertNull(OutputType.getByVal(2));
    }

    @Test
    void toStringShowsClassAndFieldLabels() throws Exception {
        assertTrue(CarHost.create("src.ControllerPD").toString().startsWith("Distance PD Controller"));
        assertTrue(CarHost.create("src.CACC").toString().startsWith("CACC"));
        // Controller.toString prints the float as 2.0 and appends the FieldInfo label in
        // parentheses.
        assertTrue(CarHost.create("src.ControllerPID", "kp=2").toString().contains("kp = 2.0 (P gain)"));
    }
}
