/*
 * Plain holder of codiEstat, tempsEstimatResposta and literalError, read and written through
 * accessors.
 */
package cat.brirono.pica.peticio.core.beans;

public class EstatAsincron {

	private String codiEstat;
	private int tempsEstimatResposta;
	private String literalError;

	public String getCodiEstat() {
		return codiEstat;
	}

	public void setCodiEstat(String codiEstat) {
		this.codiEstat = codiEstat;
	}

	public int getTempsEstimatResposta() {
		return tempsEstimatResposta;
	}

	public void setTempsEstimatResposta(int tempsEstimatResposta) {
		this.tempsEstimatResposta = tempsEstimatResposta;
	}

	public String getLiteralError() {
		return literalError;
	}

	public void setLiteralError(String literalError) {
		// A null literalError is stored as an empty string, so the getter returns null only before
		// any set call.
		this.literalError = (literalError == null) ? "" : literalError;

	}

}
