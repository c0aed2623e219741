package src;

/**
 * Discrete PID controller, uses the class Integrator.
 * Computational time O(1).
 *
 */
public class PID {

    //anti-windup parameters
    public final float min, max;

    //PID gains
    public final float kp, ki;       //P, I gains
    private Integrator integrator;  //integral state
    public final float N;       //filter coefficient (derivative gain ~ N*kd)
    public final float kd;      //D gain
    private Integrator filter;      //filter state
    /**
     * A term is skipped when its gain is zero, NaN or infinite; the D term also needs a usable N.
     */
    private final boolean isP, isD, isI;

    private static boolean is(float x){
        if(Float.isInfinite(x) || Float.isNaN(x) || x==0) return false;
        return true;
    }

    public PID(float ts,
               float kp,
               float ki,
               float kd,
               float N,
               float min,
               float max) {
        this.kp = kp;
        this.isP = is(this.kp);
        this.kd = kd;
        this.N = N;
        this.isD = is(this.kd) && is(this.N);
        this.ki = ki;
        this.isI = is(this.ki);
        this.max = max;
        this.min = min;
        // The filter state is clamped to the same output limits as the integral.
        this.filter = new Integrator(ts, min, max);
        this.integrator = new Integrator(ts, min, max);
    }

    public PID(float ts,
               float kp,
               float ki,
               float kd,
               float N) {
        this(ts, kp, ki, kd, N, -Float.MAX_VALUE, Float.MAX_VALUE);
    }

    private float d(float e) {
        // ret is N times the gap between kd*e and the filter state, and the filter integrates ret
        // over ts, giving a first-order filtered derivative. For a constant error, ret decays
        // toward zero.
        float ret = N * (e * kd - filter.getValue());
        filter.add(ret);
        return ret;
    }

    float step(final float error) {
        float u = 0;
        if (isD) u += d(error);
        if (isP) u += kp * error;
        if (isI) {
            u += integrator.getValue();
            // anti-windup: do not integrate if in saturation and error is increasing it
            float saturationExcess = Nonlinearities.deadzoneTypeOne(u, min, max);
            // Windup means the sum already exceeds a limit and the integrator input has the same
            // sign as that excess.
            int excessSign = (int) Nonlinearities.signum(saturationExcess);
            float integratorInput = ki * error;
            int inputSign = (int) Nonlinearities.signum(integratorInput);
            boolean windup = saturationExcess != 0 && excessSign == inputSign;
            // add scales the input by ts, so ki=2 and error 0.1 adds 0.006 at ts 0.03.
            if (!windup) integrator.add(integratorInput);

        }
        return Nonlinearities.saturation(u,min,max);
    }


}
