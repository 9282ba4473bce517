package cat.brirono.pica.peticio.core.beans;

/**
 * One specific-data block of a request, pairing the request identifier with its raw XML.
 */
public class DadesEspecifiques {

	/**
	 * Literal que ha de contenir l'identificador de la sol&middot;licitud en el bloc d'informaci&oacute; espec&iacute;fica
	 */
	private String idSolicitud;
	
	/**
	 * Cont&eacute; tota la informaci&oacute; espec&iacute;fica d'una sol&middot;licitud
	 */
	private String dadesXML;

	public String getIdSolicitud() {
		return idSolicitud;
	}

	public void setIdSolicitud(String idSolicitud) {
		this.idSolicitud = idSolicitud;
	}

	public String getDadesXML() {
		return dadesXML;
	}

	public void setDadesXML(String dadesXML) {
		this.dadesXML = dadesXML;
	}

	/**
	 * Null fields are printed as the text "null" rather than rejected.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("IdSolicitud: ");
		sb.append(idSolicitud);
		sb.append("\nDadesEspecifiques: \n");
		sb.append(dadesXML);

		return sb.toString();
	}

}
