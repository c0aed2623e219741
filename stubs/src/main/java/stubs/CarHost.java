// Stand-in for the car runtime: loads a controller, writes its parameters and
// calls step once a control period with the measurements read from standard input.
package stubs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import melsabex.pi.controller.Controller;

public class CarHost {

	public static void main(String[] args) throws Exception {
		Controller controller = create(args[0], Arrays.copyOfRange(args, 5, args.length));
		System.out.println(controller);
		int position = Integer.parseInt(args[1]);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		for (long tick = 0; (line = in.readLine()) != null; tick++) {
			Platoon cars = platoon(line, Float.parseFloat(args[2]), Float.parseFloat(args[3]), Float.parseFloat(args[4]), controller);
			float u = controller.step(cars.getByPos(position), cars);
			System.out.println(tick * controller.getPeriod() + " " + controller.getOutputType() + " " + u);
		}
	}

	// creates the controller, writes each name=value into its public field, then afterWritingConstants() and init()
	public static Controller create(String className, String... params) throws Exception {
		Controller controller = (Controller) Class.forName(className).getConstructor().newInstance();
		for (String param : params) {
			String[] nameValue = param.split("=", 2);
			controller.getClass().getField(nameValue[0]).setFloat(controller, Float.parseFloat(nameValue[1]));
		}
		controller.afterWritingConstants();
		controller.init();
		return controller;
	}

	// one control period: "speed distanceFront distanceBack" for each car, the leader first
	public static Platoon platoon(String line, float referenceDistance, float referenceSpeed, float timeHeadway, Controller controller) {
		String[] values = line.trim().split("\\s+");
		Car[] cars = new Car[values.length / 3];
		for (int i = 0; i < cars.length; i++) {
			cars[i] = new Car(i, Float.parseFloat(values[3 * i]), Float.parseFloat(values[3 * i + 1]), Float.parseFloat(values[3 * i + 2]),
					referenceDistance, referenceSpeed, timeHeadway, controller);
		}
		return new Platoon(cars);
	}
}
