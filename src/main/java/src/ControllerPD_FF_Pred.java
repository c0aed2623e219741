/*
 * Adds the preceding car's measured speed straight to the PD output, so the follower's desired
 * speed follows the leader's speed plus a distance correction. The sum is clamped again to the
 * inherited min and max.
 */
package src;

import melsabex.pi.controller.CarImageInterface;
import melsabex.pi.controller.CarListInterface;
import melsabex.pi.controller.ClassInfo;

@ClassInfo(label = "Distance PD Ctrl-FF from pred.", description = "PD controller for distance with feedforward from leader's velocity, output is desired speed",
        author = "IH", version = "0")
public class ControllerPD_FF_Pred extends ControllerPD {

    @Override
    public float step(CarImageInterface me, CarListInterface cars){
        float u = super.step(me, cars);

        CarImageInterface pre = cars.getByPos(me.getPosition()-1);
        // Position minus one is the car ahead; when no car comes back for that position, only the
        // PD output is used.
        if(pre!=null){
            // Feed-forward from prediction of the leader (i.e. the leader's velocity)
            u += pre.getCarMeasurement().getSpeed();
        }
        return Nonlinearities.saturation(u,min,max);
    }

}
