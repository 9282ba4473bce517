package cat.brirono.pica.peticio.core.exception;

/**
 * Excepcions de validaci&oacute; de missatges PICA XML
 */
public class PICAXMLValidationException extends PICAException {

	/**
	 * Constructor per defecte de la classe.
	 *
	 */
	public PICAXMLValidationException() {
		// Subclass of PICAException for failures reading the schema or validating XML against it.
		super();
	}

	/**
	 * Constructor de la classe.
	 * @param message
	 */
	public PICAXMLValidationException(String message) {
		super(message);
	}

	/**
	 * Constructor de la classe.
	 * @param cause
	 */
	public PICAXMLValidationException(Throwable cause) {
		super(cause);
	}

	/**
	 * Constructor de la classe.
	 * @param message
	 * @param cause
	 */
	public PICAXMLValidationException(String message, Throwable cause) {
		super(message, cause);
	}

}
