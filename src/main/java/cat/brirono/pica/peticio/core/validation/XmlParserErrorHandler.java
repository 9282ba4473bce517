package cat.brirono.pica.peticio.core.validation;

import cat.brirono.pica.peticio.core.beans.ErrorsValidacio;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * Recull els missatges d'av&iacute;s, d'error i d'error fatal d'una validaci&oacute; a les llistes
 * d'ErrorsValidacio, sense llan&ccedil;ar cap excepci&oacute;.
 */
public class XmlParserErrorHandler extends ErrorsValidacio implements ErrorHandler {

	/**
	 * No method rethrows, so warnings and errors do not stop validation; messages build up in the
	 * inherited lists until they are cleared.
	 */
	public void warning(SAXParseException exception) {
		getWarnings().add(exception.getMessage());
	}

	public void error(SAXParseException exception) {
		getErrors().add(exception.getMessage());
	}

	public void fatalError(SAXParseException exception) {
		getFatalErrors().add(exception.getMessage());
	}

}
