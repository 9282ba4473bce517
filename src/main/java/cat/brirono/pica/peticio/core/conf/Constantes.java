package cat.brirono.pica.peticio.core.conf;

import java.io.File;

/**
 * Holds shared constants only; the private constructor prevents instantiation.
 */
public final class Constantes {

	/**
	 * Enumeraciones para las versiones de SOAP.
	 */
	public static enum SOAPVersion {SOAP1_1, SOAP1_2};
	
	/**
	 * Constructor per defecte de la classe.
	 *
	 */
	private Constantes() {
	}

	/**
	 * Path del fitxer de configuraci&oacute; del client de WebService
	 */
	public static final String AXIS2_CONF = "conf" + File.separator + "client.axis2.xml";
	
	/**
	 * Key identificadora de la llista d'avisos de validaci&oacute; de les dades espec&iacute;fiques
	 */
	public static final String VALIDATION_WARNINGS = "VALIDATION_WARNINGS";

	/**
	 * Key identificadora de la llista d'errors de validaci&oacute; de les dades espec&iacute;fiques
	 */
	public static final String VALIDATION_ERRORS = "VALIDATION_ERRORS";

	/**
	 * Key identificadora de la llista d'errors fatals de validaci&oacute; de les dades espec&iacute;fiques
	 */
	public static final String VALIDATION_FATALERRORS = "VALIDATION_FATALERRORS";

}
