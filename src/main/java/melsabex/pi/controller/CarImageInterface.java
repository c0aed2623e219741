/*
 * Bundles one car's measurement and control views with its byte address and position.
 */
package melsabex.pi.controller;

public interface CarImageInterface {

	CarMeasurementInterface getCarMeasurement();

	CarControlInterface getCarControl();

	byte getLogAddr();

	int getPosition();

}
