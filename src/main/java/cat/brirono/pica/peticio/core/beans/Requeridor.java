/*
 * Holds settings for calls in one shared instance reached through getInstance: user and password,
 * fitxerSignatura, idSolicitante, nombreSolicitante, idTransmision, the generic request and
 * response XSD paths with flags to validate against them, and crearSoapHeader. The constructor is
 * private, so every caller reads and writes the same fields, and a change made by one caller is
 * seen by all others. Only getInstance is synchronized; getters and setters have no locking
 * between threads.
 */
package cat.brirono.pica.peticio.core.beans;

public class Requeridor {

	/**
	 * User and password are kept as plain strings and returned exactly as set.
	 */
	private String user;
	private String password;
	private String fitxerSignatura;
	private String idSolicitante;
	private String nombreSolicitante;
	private String idTransmision;
	/**
	 * The XSD paths are only strings here; nothing in this class checks that the files exist.
	 */
	private String xsdFilePeticionGenerica;
	private String xsdFileRespuestaGenerica;
	/**
	 * Both validation flags start false, so XSD checks stay off until a setter turns them on.
	 */
	private boolean validaXsdPeticionGenerica = false;
	private boolean validaXsdRespuestaGenerica = false;
	/**
	 * Si les crides porten la cap&ccedil;alera WS-Security (UsernameToken i, si el producte &eacute;s signat,
	 * signatura). Es llegeix en crear el client Axis2 d'un producte.
	 */
	private boolean crearSoapHeader = false;

	/**
	 * Null until the first getInstance call, and never reset afterwards.
	 */
	private static Requeridor requeridor = null;

	private Requeridor() {
	}

	/**
	 * Lazy creation, synchronized so that threads calling this at once for the first time all get
	 * the same instance.
	 */
	public static synchronized Requeridor getInstance() {

		if (Requeridor.requeridor == null) {

			Requeridor.requeridor = new Requeridor();
		}

		return Requeridor.requeridor;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFitxerSignatura() {
		return fitxerSignatura;
	}

	public void setFitxerSignatura(String fitxerSignatura) {
		this.fitxerSignatura = fitxerSignatura;
	}

	public String getIdSolicitante() {
		return idSolicitante;
	}

	public void setIdSolicitante(String idSolicitante) {
		this.idSolicitante = idSolicitante;
	}

	public String getNombreSolicitante() {
		return nombreSolicitante;
	}

	public void setNombreSolicitante(String nombreSolicitante) {
		this.nombreSolicitante = nombreSolicitante;
	}

	public String getIdTransmision() {
		return idTransmision;
	}

	public void setIdTransmision(String idTransmision) {
		this.idTransmision = idTransmision;
	}

	public String getXsdFilePeticionGenerica() {
		return xsdFilePeticionGenerica;
	}

	public void setXsdFilePeticionGenerica(String xsdFilePeticionGenerica) {
		this.xsdFilePeticionGenerica = xsdFilePeticionGenerica;
	}

	public String getXsdFileRespuestaGenerica() {
		return xsdFileRespuestaGenerica;
	}

	public void setXsdFileRespuestaGenerica(String xsdFileRespuestaGenerica) {
		this.xsdFileRespuestaGenerica = xsdFileRespuestaGenerica;
	}

	public boolean isValidaXsdPeticionGenerica() {
		return validaXsdPeticionGenerica;
	}

	public void setValidaXsdPeticionGenerica(boolean validaXsdPeticionGenerica) {
		this.validaXsdPeticionGenerica = validaXsdPeticionGenerica;
	}

	public boolean isValidaXsdRespuestaGenerica() {
		return validaXsdRespuestaGenerica;
	}

	public void setValidaXsdRespuestaGenerica(boolean validaXsdRespuestaGenerica) {
		this.validaXsdRespuestaGenerica = validaXsdRespuestaGenerica;
	}

	public boolean isCrearSoapHeader() {
		return crearSoapHeader;
	}

	public void setCrearSoapHeader(boolean crearSoapHeader) {
		this.crearSoapHeader = crearSoapHeader;
	}

}
