// Stand-in for the car runtime: the cars of the platoon in position order.
package stubs;

import melsabex.pi.controller.CarImageInterface;
import melsabex.pi.controller.CarListInterface;

public class Platoon implements CarListInterface {

	private final Car[] cars;

	public Platoon(Car... cars) {
		this.cars = cars;
	}

	// null outside 0..size-1
	public CarImageInterface getByPos(int pos) {
		return pos >= 0 && pos < cars.length ? cars[pos] : null;
	}

	public CarImageInterface getByAddr(byte addr) {
		for (Car car : cars) {
			if (car.getLogAddr() == addr) {
				return car;
			}
		}
		return null;
	}

	public int size() {
		return cars.length;
	}
}
