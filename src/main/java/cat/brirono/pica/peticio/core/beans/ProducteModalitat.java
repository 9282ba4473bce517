/*
 * Holds, as plain properties with no checks, what a client needs about the target product: the
 * codes and the issuer that go into the request, the service address, and the switches for the
 * WS-Security password type, signing and per-product XSD validation of the request and the
 * response. The boolean fields start false, so signing and specific validation stay off until they
 * are set. Axis2WebServiceFactory keys its cached clients on this object's identity, so a new
 * ProducteModalitat gets a new client, while reusing the same object reuses the client whose init
 * already ran for it.
 */
package cat.brirono.pica.peticio.core.beans;

/**
 * Producte i modalitat als quals s'envia la petici&oacute;: certificat, emissor, adre&ccedil;a del servei,
 * seguretat i validaci&oacute; espec&iacute;fica.
 */
public class ProducteModalitat {

	private String codCertificado;
	private String codProducto;
	private String finalidad;
	private String nifEmisor;
	private String nombreEmisor;
	/**
	 * Adre&ccedil;a del servei web PICA
	 */
	private String urlPICA;
	/**
	 * Tipus de contrasenya del UsernameToken (PasswordText o PasswordDigest)
	 */
	private String passwordType;
	/**
	 * Si la petici&oacute; s'ha de signar (nom&eacute;s amb la cap&ccedil;alera SOAP del Requeridor)
	 */
	private boolean signat;
	/**
	 * When true, each request item is checked against xsdFilePeticionEspecifica; ValidacioTest
	 * shows the failures are collected in the specific request errors while the call still goes
	 * ahead.
	 */
	private boolean validaXsdPeticionEspecifica;
	private boolean validaXsdRespuestaEspecifica;
	/**
	 * Path of the schema file, used as given; a file that does not exist makes XSDValidation throw
	 * PICAXMLValidationException instead of collecting messages.
	 */
	private String xsdFilePeticionEspecifica;
	private String xsdFileRespuestaEspecifica;

	public String getCodCertificado() {
		return codCertificado;
	}

	public void setCodCertificado(String codCertificado) {
		this.codCertificado = codCertificado;
	}

	public String getCodProducto() {
		return codProducto;
	}

	public void setCodProducto(String codProducto) {
		this.codProducto = codProducto;
	}

	public String getFinalidad() {
		return finalidad;
	}

	public void setFinalidad(String finalidad) {
		this.finalidad = finalidad;
	}

	public String getNifEmisor() {
		return nifEmisor;
	}

	public void setNifEmisor(String nifEmisor) {
		this.nifEmisor = nifEmisor;
	}

	public String getNombreEmisor() {
		return nombreEmisor;
	}

	public void setNombreEmisor(String nombreEmisor) {
		this.nombreEmisor = nombreEmisor;
	}

	public String getUrlPICA() {
		return urlPICA;
	}

	public void setUrlPICA(String urlPICA) {
		this.urlPICA = urlPICA;
	}

	public String getPasswordType() {
		return passwordType;
	}

	public void setPasswordType(String passwordType) {
		this.passwordType = passwordType;
	}

	public boolean isSignat() {
		return signat;
	}

	public void setSignat(boolean signat) {
		this.signat = signat;
	}

	public boolean isValidaXsdPeticionEspecifica() {
		return validaXsdPeticionEspecifica;
	}

	public void setValidaXsdPeticionEspecifica(boolean validaXsdPeticionEspecifica) {
		this.validaXsdPeticionEspecifica = validaXsdPeticionEspecifica;
	}

	public boolean isValidaXsdRespuestaEspecifica() {
		return validaXsdRespuestaEspecifica;
	}

	public void setValidaXsdRespuestaEspecifica(boolean validaXsdRespuestaEspecifica) {
		this.validaXsdRespuestaEspecifica = validaXsdRespuestaEspecifica;
	}

	public String getXsdFilePeticionEspecifica() {
		return xsdFilePeticionEspecifica;
	}

	public void setXsdFilePeticionEspecifica(String xsdFilePeticionEspecifica) {
		this.xsdFilePeticionEspecifica = xsdFilePeticionEspecifica;
	}

	public String getXsdFileRespuestaEspecifica() {
		return xsdFileRespuestaEspecifica;
	}

	public void setXsdFileRespuestaEspecifica(String xsdFileRespuestaEspecifica) {
		this.xsdFileRespuestaEspecifica = xsdFileRespuestaEspecifica;
	}

}
