/*
 * PI distance controller that drives the motor's PWM value directly every 30 ms. step turns the
 * front-distance error into a proportional term plus an integrator with a simple anti-windup rule,
 * then clamps the result to min and max. The integrator is created in init with the current
 * limits, so it keeps those limits until init runs again.
 */
package src;

import java.time.ZonedDateTime;

import melsabex.pi.controller.CarImageInterface;
import melsabex.pi.controller.CarListInterface;
import melsabex.pi.controller.ClassInfo;
import melsabex.pi.controller.Controller;
import melsabex.pi.controller.OutputType;

/* EXAMPLE PI CONTROLLER **/
//output of this controller is the pulse-width modulation value (PWM) to be directly set to the DC motor
@ClassInfo(label = "Distance Controller", description = "controller for distance, output is directly PWM",
        author = "IH", version = "0")
public class ControllerPI_PWM extends Controller {

    public float kp = 2.5f;
    public float ki = 1;
    public float min = -1;
    public float max = 1;



    /**
     * Built with step 1, so each increment passed in must already include Ts.
     */
    private Integrator integrator;
    private static final float Ts = 0.03f;

    private static final long period = 30; //control period in ms


    public ControllerPI_PWM() {
        super(OutputType.PWM, period); //choose between OutputType.PWM and OutputType.SPEED
        init();
    }

    @Override
    public void afterWritingConstants() {
        //no variables derived from the parameters
    }

    @Override
    public void init() {
        integrator = new Integrator(min,max);
    }

    public float step(CarImageInterface me, CarListInterface cars) {
        float IGNORE_ERROR = 0; //for deadband compensation - depreciated
        float IGNORE_INPUT = 0;
        float reference = me.getCarControl().getReferenceDistance();
        float measurement = me.getCarMeasurement().getDistanceFront();
        float e = -(reference - measurement);
        if (e < IGNORE_ERROR && e > -IGNORE_ERROR) {
            e = 0;
        }
        // With kp 2.5 and max 1 the threshold is 0.4 m; beyond it the P term alone saturates the
        // output, so the integral is cleared instead of growing.
        if (Math.abs(e) < max/kp) { //anti-windup
            // With ki 1, an error of 0.2 m adds 0.006 per period.
            integrator.add(e * ki * Ts);
        } else {
            integrator.setValue(0);
        }
        float calcEff = e * kp + integrator.getValue();
        float u = Nonlinearities.saturation(calcEff,min, max);
        if (u < IGNORE_INPUT && u > -IGNORE_INPUT) {
            u = 0;
        }
        ZonedDateTime currentTime = ZonedDateTime.now();
        // Logs every step; the value printed as desired speed is the PWM output here.
        System.out.println("Time: " + currentTime.getSecond() + "." + currentTime.getNano()/1000000000f + ", Desired speed: " + u + ", velocity is: " + me.getCarMeasurement().getSpeed());
        return u;
    }


}
