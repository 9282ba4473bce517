package cat.gencat.pica.api.peticio.core.engine.ws.impl;

import cat.gencat.pica.api.peticio.core.exception.PICAServiceException;

import com.generalitat.mp.ws.CridaSincronaResponseDocument;

import net.brirono.scsp.esquemes.peticion.PeticionDocument;

/**
 * One round trip that returns the final response.
 */
public interface IWebServiceSincronImpl extends IWebServiceImpl {
		
	public CridaSincronaResponseDocument enviarPeticio(PeticionDocument.Peticion peticio) throws PICAServiceException;
	
}
