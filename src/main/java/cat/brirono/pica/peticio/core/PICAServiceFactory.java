package cat.brirono.pica.peticio.core;

import cat.brirono.pica.peticio.core.exception.PICAException;
import cat.brirono.pica.peticio.core.ws.PICAWebServiceAsincron;
import cat.brirono.pica.peticio.core.ws.PICAWebServiceSincron;

import java.io.File;

/**
 * Only static factory methods are offered; the private constructor prevents instantiation.
 */
public class PICAServiceFactory {

	/**
	 * Constructor per defecte de la classe.
	 *
	 */
	private PICAServiceFactory() {
	}

	/**
	 * Crea una inst&agrave;ncia del client s&iacute;ncron del servei PICA.
	 *
	 * @param axisClientDir
	 * @return el client s&iacute;ncron del servei PICA
	 * @throws PICAException
	 */
	public static IPICAServiceSincron getPICAWSSincronServiceInstance(File axisClientDir) throws PICAException {
		// Each call builds a new client, so instances share no state through this factory.
		return new PICAWebServiceSincron(axisClientDir);
	}

	public static IPICAServiceAsincron getPICAWSAsincronServiceInstance(File axisClientDir) throws PICAException {
		return new PICAWebServiceAsincron(axisClientDir);
	}

}
