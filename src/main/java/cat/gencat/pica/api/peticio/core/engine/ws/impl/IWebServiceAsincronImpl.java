package cat.gencat.pica.api.peticio.core.engine.ws.impl;

import cat.gencat.pica.api.peticio.core.exception.PICAServiceException;

import com.generalitat.mp.ws.CridaAsincronaResponseDocument;
import com.generalitat.mp.ws.ObtindreResultatResponseDocument;

import net.brirono.scsp.esquemes.peticion.PeticionDocument;
import net.brirono.scsp.esquemes.solicitudrespuesta.SolicitudRespuestaDocument;

/**
 * Asynchronous flow: enviarPeticio starts the job, and obtindreResultat later fetches the result
 * using a SolicitudRespuesta.
 */
public interface IWebServiceAsincronImpl extends IWebServiceImpl {

	public CridaAsincronaResponseDocument enviarPeticio(PeticionDocument.Peticion peticio)
			throws PICAServiceException;

	public ObtindreResultatResponseDocument obtindreResultat(
			SolicitudRespuestaDocument.SolicitudRespuesta solicitud) throws PICAServiceException;

}
