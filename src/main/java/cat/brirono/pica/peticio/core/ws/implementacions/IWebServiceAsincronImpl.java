/*
 * Declares the asynchronous client contract: a petition is submitted first, and its result is
 * fetched later in a separate call, on top of the shared transport settings.
 */
package cat.brirono.pica.peticio.core.ws.implementacions;

import cat.brirono.pica.peticio.core.exception.PICAServiceException;

import net.brirono.pica.mp.ws.CridaAsincronaResponseDocument;
import net.brirono.pica.mp.ws.ObtindreResultatResponseDocument;

import net.brirono.scsp.esquemes.peticion.PeticionDocument;
import net.brirono.scsp.esquemes.solicitudrespuesta.SolicitudRespuestaDocument;

public interface IWebServiceAsincronImpl extends IWebServiceImpl {

	public CridaAsincronaResponseDocument enviarPeticio(PeticionDocument.Peticion peticio)
			throws PICAServiceException;

	/**
	 * The solicitation passed here identifies which earlier petition's result is wanted.
	 */
	public ObtindreResultatResponseDocument obtindreResultat(
			SolicitudRespuestaDocument.SolicitudRespuesta solicitud) throws PICAServiceException;

}
