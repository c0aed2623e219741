/*
 * Adds a speed-dependent spacing reference and a filtered feed-forward of the preceding car's
 * speed to the inherited PD distance loop. step first runs the PD law, then passes the
 * predecessor's speed through a second-order discrete filter whose state is kept in x1 and x2, and
 * clamps the sum to min and max.
 */
package src;

import melsabex.pi.controller.CarImageInterface;
import melsabex.pi.controller.CarListInterface;

public class CACC extends ControllerPD {

    float x1; // feed forward (model) last state
    float x2; // feed forward (model) second to last state

    public CACC(){
    }

    @Override
    public float getReference(CarImageInterface me){
        // Spacing grows with own speed: a reference of 0.3 m at 1 m/s with a 0.5 s headway gives
        // 0.8 m.
        return me.getCarControl().getReferenceDistance() + me.getCarMeasurement().getSpeed()*me.getCarControl().getTimeHeadway();
    }

    @Override
    public float step(CarImageInterface me, CarListInterface cars){
        float u = super.step(me, cars);
        CarImageInterface pre = cars.getByPos(me.getPosition()-1);
        if(pre!=null){
            float u_pred = pre.getCarMeasurement().getSpeed();
            u += FFstep(u_pred);
        }
        return Nonlinearities.saturation(u,min,max);
    }

    /**
     * Each call advances the filter by one sample, so it must run once per control period; x1 and
     * x2 start at zero.
     */
    public float FFstep(float in) {
        float y = 0.1396f * x1 - 0.1068f * x2 + 0.8696f * in;

        float temp = x1;
        x1 = 1.41f * x1 - 0.4724f * x2 + 0.25f * in;
        x2 = temp;
        return y;
    }


}
