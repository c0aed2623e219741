/*
 * Spacing controller whose gains and limits are editable fields, producing a desired speed every
 * 30 ms. afterWritingConstants builds a PID from the current fields, and step feeds it a weighted
 * mix of the front and rear spacing errors. The car at position zero skips the loop and returns
 * its reference speed. init or afterWritingConstants must run before step, because pid is only
 * created there.
 */
package src;

import melsabex.pi.controller.CarImageInterface;
import melsabex.pi.controller.CarListInterface;
import melsabex.pi.controller.Controller;
import melsabex.pi.controller.FieldInfo;
import melsabex.pi.controller.OutputType;

public class ControllerPID extends Controller {

    //PUBLIC GAIN PARAMETERS

    @FieldInfo(label = "P gain", description = "Proportional gain.")
    public float kp = 0.f;

    @FieldInfo(label = "I gain", description = "Integral gain.")
    public float ki = 0.f;

    @FieldInfo(label = "D gain", description = "Derivative gain.")
    public float kd = 0.f;

    @FieldInfo(label = "D filter", description = "Time constant of the first-order derivative filter.")
    public float N = 0.f;

    @FieldInfo(label = "Output saturation (MIN)", description = "")
    public float min = -Float.MAX_VALUE;

    @FieldInfo(label = "Output saturation (MAX)", description = "")
    public float max = Float.MAX_VALUE;


    @FieldInfo(label = "Espilon", description = "Weight of the rear spacing error. 0 means do not use rear error, 1 means symmetric control")
    public float epsilon = 0.f;

    @FieldInfo(label = "Control error deadzone [m]", description = "If either the front or rear control error is in +- this range, the error is set to zero.")
    public float IGNORE_ERROR = 0.01f;

    @FieldInfo(label = "Desired vel. deadzone [m/s]", description = "If the controller output (des. vel) is in +- this range, the desired velocity is set zero.")
    public float IGNORE_INPUT = 0.01f;

    private final static long period = 30;
    /**
     * Control period in seconds, 0.03, passed to the PID as its integration step.
     */
    private final float ts = (float) (period*1e-3);

    /**
     * Null until afterWritingConstants runs; replaced whenever parameters are written.
     */
    private PID pid;

    public ControllerPID() {
        super(OutputType.SPEED, period);
    }

    private float error(float reference, float measurement) {
        // Positive when the measured gap is larger than the reference.
        return -(reference - measurement);
    }

    public float getReference(CarImageInterface me){
        return me.getCarControl().getReferenceDistance();
    }

    @Override
    public float step(CarImageInterface me, CarListInterface cars) {
        float u; //controller output

        //get reference distance
        float ref = getReference(me);

        //get information about neighbors
        float front = me.getCarMeasurement().getDistanceFront();
        float back = me.getCarMeasurement().getDistanceBack();
        // Position is compared with list size, so positions are taken to run from 0 at the front
        // to size-1 at the back.
        boolean is_last = me.getPosition() == cars.size()-1; //am I the last car?
        boolean is_first = me.getPosition() == 0; //am I the first car?
        if(is_first) return me.getCarControl().getReferenceSpeed();
        float error = 0;

        error+= error(ref, front);
        // The rear error is subtracted with weight epsilon: reference 0.5 m, front 0.7 m, back 0.6
        // m and epsilon 0.5 give 0.2 - 0.05 = 0.15. The last car has no follower, so it uses only
        // the front error.
        if(epsilon>0 && !is_last){
            error-= epsilon*error(ref, back);
        }
        u = pid.step(error);
        return u;
    }

    public void init() {
        afterWritingConstants();
    }

    @Override
    public void afterWritingConstants() {
        // A new PID starts with zero integral and filter state, so every parameter write restarts
        // the loop from rest.
        pid = new PID(ts, kp, ki, kd, N, min, max);
        System.out.println(this.toString());
    }
}
