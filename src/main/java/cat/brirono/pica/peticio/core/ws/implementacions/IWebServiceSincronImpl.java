/*
 * Declares the synchronous client, where one call sends the petition and returns the service's
 * full reply, on top of the shared transport settings.
 */
package cat.brirono.pica.peticio.core.ws.implementacions;

import cat.brirono.pica.peticio.core.exception.PICAServiceException;

import net.brirono.pica.mp.ws.CridaSincronaResponseDocument;

import net.brirono.scsp.esquemes.peticion.PeticionDocument;

public interface IWebServiceSincronImpl extends IWebServiceImpl {
		
	public CridaSincronaResponseDocument enviarPeticio(PeticionDocument.Peticion peticio) throws PICAServiceException;
	
}
