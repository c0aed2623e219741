package src;

/**
 * Static nonlinearities used by the controllers.
 */
public class Nonlinearities {

    // x clamped to [min, max]
    public static float saturation(float x, float min, float max) {
        // NaN stays NaN, and when min > max the result is min.
        return Math.max(min, Math.min(max, x));
    }

    // 0 inside [min, max], else how far x is beyond the bound
    public static float deadzoneTypeOne(float x, float min, float max) {
        // E.g. x = 0.7 in [-0.5, 0.5] gives 0.2, and x = -0.6 gives -0.1.
        if (x > max) return x - max;
        if (x < min) return x - min;
        return 0;
    }

    public static float signum(float x) {
        return Math.signum(x);
    }
}
