package cat.brirono.pica.peticio.core.exception;

/**
 * Classe base d'excepcions de la llibreria client de l'API PICA
 */
public class PICAException extends Exception {

	/**
	 * Constructor per defecte de la classe.
	 *
	 */
	public PICAException() {
		// Root of the client library exceptions, so catching this type also catches service and
		// validation failures.
		super();
	}

	/**
	 * Constructor de la classe.
	 * @param message
	 */
	public PICAException(String message) {
		super(message);
	}

	/**
	 * Constructor de la classe.
	 * @param cause
	 */
	public PICAException(Throwable cause) {
		super(cause);
	}

	/**
	 * Constructor de la classe.
	 * @param message
	 * @param cause
	 */
	public PICAException(String message, Throwable cause) {
		super(message, cause);
	}

}
