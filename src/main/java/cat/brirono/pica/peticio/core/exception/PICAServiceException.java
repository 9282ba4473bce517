package cat.brirono.pica.peticio.core.exception;

/**
 * Excepcions del PICA Web Service
 */
public class PICAServiceException extends PICAException {

	/**
	 * Constructor per defecte de la classe.
	 *
	 */
	public PICAServiceException() {
		// Subclass of PICAException for failures raised while calling the web service.
		super();
	}

	/**
	 * Constructor de la classe.
	 * @param message
	 */
	public PICAServiceException(String message) {
		super(message);
	}

	/**
	 * Constructor de la classe.
	 * @param cause
	 */
	public PICAServiceException(Throwable cause) {
		super(cause);
	}

	/**
	 * Constructor de la classe.
	 * @param message
	 * @param cause
	 */
	public PICAServiceException(String message, Throwable cause) {
		super(message, cause);
	}

}
