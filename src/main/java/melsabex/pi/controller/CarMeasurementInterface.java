/*
 * Float getters for one car's measured state: speed, front and back distances, three acceleration
 * axes, pitch, roll and yaw rates, applied PWM, friction and getSpeedKalman.
 */
package melsabex.pi.controller;

public interface CarMeasurementInterface {

	float getSpeed();
	
	float getDistanceFront();
	
	float getDistanceBack();
	
	float getAccX();
	
	float getAccY();
	
	float getAccZ();
	
	float getPitchRate();
	
	float getRollRate();
	
	float getYawRate();
	
	float getAppliedPwm();
	
	float getFriction();
	
	float getSpeedKalman();
	
}
