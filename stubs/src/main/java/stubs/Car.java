// Stand-in for the car runtime: one car as the runtime hands it to a controller.
package stubs;

import melsabex.pi.controller.CarControlInterface;
import melsabex.pi.controller.CarImageInterface;
import melsabex.pi.controller.CarMeasurementInterface;
import melsabex.pi.controller.Controller;
import melsabex.pi.controller.OutputType;

public class Car implements CarImageInterface, CarMeasurementInterface, CarControlInterface {

	private final int position;
	private final float speed, distanceFront, distanceBack;
	private final float referenceDistance, referenceSpeed, timeHeadway;
	private final Controller controller;

	public Car(int position, float speed, float distanceFront, float distanceBack,
			float referenceDistance, float referenceSpeed, float timeHeadway, Controller controller) {
		this.position = position;
		this.speed = speed;
		this.distanceFront = distanceFront;
		this.distanceBack = distanceBack;
		this.referenceDistance = referenceDistance;
		this.referenceSpeed = referenceSpeed;
		this.timeHeadway = timeHeadway;
		this.controller = controller;
	}

	public CarMeasurementInterface getCarMeasurement() {
		return this;
	}

	public CarControlInterface getCarControl() {
		return this;
	}

	public byte getLogAddr() {
		return (byte) position;
	}

	public int getPosition() {
		return position;
	}

	public float getSpeed() {
		return speed;
	}

	public float getDistanceFront() {
		return distanceFront;
	}

	public float getDistanceBack() {
		return distanceBack;
	}

	// the stand-in has no input for the sensors below: they read 0
	public float getAccX() {
		return 0;
	}

	public float getAccY() {
		return 0;
	}

	public float getAccZ() {
		return 0;
	}

	public float getPitchRate() {
		return 0;
	}

	public float getRollRate() {
		return 0;
	}

	public float getYawRate() {
		return 0;
	}

	public float getAppliedPwm() {
		return 0;
	}

	public float getFriction() {
		return 0;
	}

	public float getSpeedKalman() {
		return 0;
	}

	public OutputType getOutputType() {
		return controller.getOutputType();
	}

	public float getReferencePwm() {
		return 0;
	}

	public float getReferenceSpeed() {
		return referenceSpeed;
	}

	public float getReferenceDistance() {
		return referenceDistance;
	}

	public float getTimeHeadway() {
		return timeHeadway;
	}

	public String getController() {
		return controller.getClass().getName();
	}
}
