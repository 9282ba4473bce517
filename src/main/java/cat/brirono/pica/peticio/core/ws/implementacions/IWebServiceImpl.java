/*
 * Declares the transport settings shared by the synchronous and asynchronous clients: the call
 * timeout in milliseconds, the SOAP envelope version, and release of the transport after a call.
 */
package cat.brirono.pica.peticio.core.ws.implementacions;

import cat.brirono.pica.peticio.core.conf.Constantes;
import cat.brirono.pica.peticio.core.exception.PICAServiceException;

import org.apache.axis2.AxisFault;

public interface IWebServiceImpl {
	
	public void setTimeout(long milisegons) throws PICAServiceException;
	
	public void setSoapVersion(Constantes.SOAPVersion version) throws PICAServiceException;
	
	public void cleanupTrasport() throws PICAServiceException, AxisFault;

}
