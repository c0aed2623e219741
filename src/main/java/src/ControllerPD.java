/*
 * Discrete PD distance controller whose output is a desired speed, run every 30 ms. step builds
 * the error from getReference, which subclasses override, and the front distance. It then applies
 * a PD law with a filtered derivative, keeping the previous output and error between calls. init
 * and afterWritingConstants zero that memory.
 */
package src;

import java.time.ZonedDateTime;

import melsabex.pi.controller.CarImageInterface;
import melsabex.pi.controller.CarListInterface;
import melsabex.pi.controller.ClassInfo;
import melsabex.pi.controller.Controller;
import melsabex.pi.controller.OutputType;

@ClassInfo(label = "Distance PD Controller", description = "PD controller for distance, output is desired speed",
        author = "IH", version = "0")
public class ControllerPD extends Controller {

    public float kp = 5.0f;      // default value 5
    public float kd = 0.2f;      // default value 0.2
    /**
     * Derivative filter coefficient; with Ts 0.03 the default 50 gives Nfilt*Ts = 1.5.
     */
    public float Nfilt = 50f;      // default value 50

    public float min = -1.5f;
    public float max = 1.5f;
    /**
     * Previous unsaturated output, so clamping the output does not feed back into the recursion.
     */
    private float PDstate = 0f;
    private float prev_e = 0f;


    private static final float Ts = 0.03f;

    private static final long period = 30; //control period in ms


    public ControllerPD() {
        super(OutputType.SPEED, period); //choose between OutputType.PWM and OutputType.SPEED for this controller
        PDstate = 0f;
        prev_e = 0f;
        init();
    }

    @Override
    public void afterWritingConstants() {
        //reset the controller state
        PDstate = 0f;
        prev_e = 0f;
    }

    @Override
    public void init() {
        PDstate = 0f;
        prev_e = 0f;
    }

    public float getReference(CarImageInterface me){
        return me.getCarControl().getReferenceDistance();
    }

    public float step(CarImageInterface me, CarListInterface cars) {
        float IGNORE_ERROR = 0; //for deadband compensation - depreciated
        float IGNORE_INPUT = 0;
        float reference = getReference(me);
        float measurement = me.getCarMeasurement().getDistanceFront();
        // Error is measurement minus reference: a measured gap of 0.7 m against 0.5 m gives +0.2,
        // which raises the desired speed.
        float e = -(reference - measurement);
        if (e < IGNORE_ERROR && e > -IGNORE_ERROR) {
            e = 0;
        }
        // With the default gains this is u_k = -0.5*u_{k-1} + 15*e_k - 7.5*e_{k-1}, the PD law
        // with its derivative filter written as a difference equation.
        float calcEff = -(Nfilt*Ts-1)*PDstate + (kp + kd*Nfilt)*e + (kp*Ts*Nfilt - kp - kd*Nfilt)*prev_e;               // include derivative filter
        PDstate = calcEff;
        prev_e = e;
        float u = Nonlinearities.saturation(calcEff,min, max);
        if (u < IGNORE_INPUT && u > -IGNORE_INPUT) {
            u = 0;
        }
        ZonedDateTime currentTime = ZonedDateTime.now();
        // Logs every step; the fractional second is the nanosecond field divided by 1e9.
        System.out.println("Time: " + currentTime.getSecond() + "." + currentTime.getNano()/1000000000f + ", Desired speed: " + u + ", velocity is: " + me.getCarMeasurement().getSpeed());
        return u;
    }
}
