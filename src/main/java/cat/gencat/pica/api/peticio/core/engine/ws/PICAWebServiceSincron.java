/*
 * Synchronous PICA client over web services. ferPeticioAlServei validates the stored petition,
 * sends it, releases the transport, validates the reply and returns it, wrapping any failure in
 * PICAServiceException. getEstatPeticio then reads the status code out of that reply. Timeout,
 * SOAP version and cleanup are forwarded to the service the factory returns.
 */
package cat.gencat.pica.api.peticio.core.engine.ws;

import cat.gencat.pica.api.peticio.beans.EstatSincron;
import cat.gencat.pica.api.peticio.conf.Constantes;
import cat.gencat.pica.api.peticio.core.IPICAServiceSincron;
import cat.gencat.pica.api.peticio.core.engine.PICAServiceSincron;
import cat.gencat.pica.api.peticio.core.engine.ws.impl.IWebServiceSincronImpl;
import cat.gencat.pica.api.peticio.core.engine.ws.impl.WebServiceImplFactory;
import cat.gencat.pica.api.peticio.core.exception.PICAException;
import cat.gencat.pica.api.peticio.core.exception.PICAServiceException;

import com.generalitat.mp.ws.CridaSincronaResponseDocument;

import org.apache.axis2.AxisFault;

public class PICAWebServiceSincron extends PICAServiceSincron implements
		IPICAServiceSincron {

	/* (non-Javadoc)
	 * @see cat.gencat.pica.api.peticio.core.IPICAServiceSincron#setCridaTimeout(long)
	 */
	public void setCridaTimeout(long milisegons) throws PICAServiceException {
		getSincronService().setTimeout(milisegons);
	}

	/* (non-Javadoc)
	 * @see cat.gencat.pica.api.peticio.core.IPICAServiceSincron#setSOAPVersion(cat.gencat.pica.api.peticio.conf.Constantes.SOAPVersion)
	 */
	public void setSOAPVersion(Constantes.SOAPVersion version)
			throws PICAServiceException {
		getSincronService().setSoapVersion(version);
	}

	/**
	 * Each caller gets the service through the factory again, using the current req and prodMod;
	 * ferPeticioAlServei calls it twice, once to send and once to clean up.
	 */
	protected IWebServiceSincronImpl getSincronService()
			throws PICAServiceException {
		return WebServiceImplFactory.getAxis2WebServiceSincronImpl(req,
				prodMod);
	}

	public CridaSincronaResponseDocument ferPeticioAlServei() throws PICAServiceException {
		try {
			// The request is validated before it is sent, so a failed check stops the send.
			validatePetition(peticio, peticio);
			CridaSincronaResponseDocument resposta = getSincronService().enviarPeticio(peticio);
			// The transport is released as soon as the answer is in, before the answer is checked.
			getSincronService().cleanupTrasport();
			// A reply missing CridaSincronaResponse throws NullPointerException here, which is
			// wrapped like a validation failure.
			validateResponse(resposta.getCridaSincronaResponse(), resposta.getCridaSincronaResponse().getRespuesta());
			return resposta;
		} catch (Exception ex) {
			throw new PICAServiceException(ex);
		}
	}

	public EstatSincron getEstatPeticio(
			CridaSincronaResponseDocument response) throws PICAException {
		try {
			EstatSincron estat = new EstatSincron();
			// Walks response > CridaSincronaResponse > Respuesta > Atributos > Estado. A null at
			// any link, including a null response, becomes a PICAException; for example, a reply
			// with no Estado yields the missing-status message.
			estat.setCodiEstat(response.getCridaSincronaResponse().getRespuesta()
					.getAtributos().getEstado().getCodigoEstado());
			return estat;
		} catch (NullPointerException npe) {
			throw new PICAException("Error al obtenir l'estat de la petició: no es troba l'estat de la petició a la resposta", npe);
		}
	}

	public void cleanupTrasport() throws PICAServiceException, AxisFault {
		getSincronService().cleanupTrasport();
	}

}
