/*
 * Holds the data holder's full name, document number and document type code as plain values.
 * PeticioTest sets type 5 and the built request carries NIE, matching the table below; any other
 * int is stored without a check.
 */
package cat.brirono.pica.peticio.core.beans;

/**
 * Titular de les dades de la petici&oacute;.
 */
public class Titular {

	private String titularNombreCompleto;
	private String titularDocumentacion;
	/**
	 * Tipus de documentaci&oacute;: 1 CIF, 2 NIF, 3 DNI, 4 Pasaporte, 5 NIE
	 */
	private int titularTipoDocumentacion;

	public String getTitularNombreCompleto() {
		return titularNombreCompleto;
	}

	public void setTitularNombreCompleto(String titularNombreCompleto) {
		this.titularNombreCompleto = titularNombreCompleto;
	}

	public String getTitularDocumentacion() {
		return titularDocumentacion;
	}

	public void setTitularDocumentacion(String titularDocumentacion) {
		this.titularDocumentacion = titularDocumentacion;
	}

	public int getTitularTipoDocumentacion() {
		return titularTipoDocumentacion;
	}

	public void setTitularTipoDocumentacion(int titularTipoDocumentacion) {
		this.titularTipoDocumentacion = titularTipoDocumentacion;
	}

}
