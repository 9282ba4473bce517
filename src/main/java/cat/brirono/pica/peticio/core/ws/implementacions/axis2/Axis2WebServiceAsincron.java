/*
 * Sends the two asynchronous operations through the inherited stub. One wraps a request in
 * CridaAsincrona and returns the confirmation; the other wraps a SolicitudRespuesta in
 * ObtindreResultat and returns the result. Any RemoteException from the stub, AxisFault included,
 * becomes a PICAServiceException.
 */
package cat.brirono.pica.peticio.core.ws.implementacions.axis2;

import cat.brirono.pica.peticio.core.beans.ProducteModalitat;
import cat.brirono.pica.peticio.core.exception.PICAServiceException;
import cat.brirono.pica.peticio.core.ws.implementacions.IWebServiceAsincronImpl;

import java.io.File;
import java.rmi.RemoteException;

import net.brirono.pica.mp.ws.CridaAsincronaDocument;
import net.brirono.pica.mp.ws.CridaAsincronaResponseDocument;
import net.brirono.pica.mp.ws.ObtindreResultatDocument;
import net.brirono.pica.mp.ws.ObtindreResultatResponseDocument;
import net.brirono.scsp.esquemes.peticion.PeticionDocument;
import net.brirono.scsp.esquemes.solicitudrespuesta.SolicitudRespuestaDocument;

/**
 * Client Axis2 de la crida as&iacute;ncrona i de l'obtenci&oacute; del seu resultat.
 */
public class Axis2WebServiceAsincron extends Axis2WebService implements IWebServiceAsincronImpl {

	/**
	 * Only stores the settings; Axis2WebServiceFactory calls init before it hands the client out.
	 */
	public Axis2WebServiceAsincron(File clientConfDir, ProducteModalitat prodMod) {
		super(clientConfDir, prodMod);
	}

	public CridaAsincronaResponseDocument enviarPeticio(PeticionDocument.Peticion peticio) throws PICAServiceException {
		CridaAsincronaDocument crida = CridaAsincronaDocument.Factory.newInstance();
		crida.addNewCridaAsincrona().setPeticion(peticio);
		try {
			return stub.cridaAsincrona(crida);
		} catch (RemoteException e) {
			throw new PICAServiceException(e);
		}
	}

	/**
	 * The request is matched by the IdPeticion in the SolicitudRespuesta attributes;
	 * ServidorSubstitut answers an unknown id with state 0404 in a normal response rather than a
	 * fault.
	 */
	public ObtindreResultatResponseDocument obtindreResultat(SolicitudRespuestaDocument.SolicitudRespuesta solicitud)
			throws PICAServiceException {
		ObtindreResultatDocument crida = ObtindreResultatDocument.Factory.newInstance();
		crida.addNewObtindreResultat().setSolicitudRespuesta(solicitud);
		try {
			return stub.obtindreResultat(crida);
		} catch (RemoteException e) {
			throw new PICAServiceException(e);
		}
	}

}
