/*
 * Sends one request as a CridaSincrona document through the inherited stub and returns the
 * response, which already holds the result items.
 */
package cat.brirono.pica.peticio.core.ws.implementacions.axis2;

import cat.brirono.pica.peticio.core.beans.ProducteModalitat;
import cat.brirono.pica.peticio.core.exception.PICAServiceException;
import cat.brirono.pica.peticio.core.ws.implementacions.IWebServiceSincronImpl;

import java.io.File;
import java.rmi.RemoteException;

import net.brirono.pica.mp.ws.CridaSincronaDocument;
import net.brirono.pica.mp.ws.CridaSincronaResponseDocument;
import net.brirono.scsp.esquemes.peticion.PeticionDocument;

/**
 * Client Axis2 de la crida s&iacute;ncrona.
 */
public class Axis2WebServiceSincron extends Axis2WebService implements IWebServiceSincronImpl {

	/**
	 * Only stores the settings; Axis2WebServiceFactory calls init before it hands the client out.
	 */
	public Axis2WebServiceSincron(File clientConfDir, ProducteModalitat prodMod) {
		super(clientConfDir, prodMod);
	}

	public CridaSincronaResponseDocument enviarPeticio(PeticionDocument.Peticion peticio) throws PICAServiceException {
		CridaSincronaDocument crida = CridaSincronaDocument.Factory.newInstance();
		crida.addNewCridaSincrona().setPeticion(peticio);
		try {
			return stub.cridaSincrona(crida);
		} catch (RemoteException e) {
			throw new PICAServiceException(e);
		}
	}

}
