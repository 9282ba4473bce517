package cat.gencat.pica.api.peticio.core.engine.ws.impl;

import cat.gencat.pica.api.peticio.conf.Constantes;
import cat.gencat.pica.api.peticio.core.exception.PICAServiceException;

import org.apache.axis2.AxisFault;

/**
 * Transport settings shared by the synchronous and asynchronous implementations.
 */
public interface IWebServiceImpl {
	
	/**
	 * Time in milliseconds.
	 */
	public void setTimeout(long milisegons) throws PICAServiceException;
	
	public void setSoapVersion(Constantes.SOAPVersion version) throws PICAServiceException;
	
	public void cleanupTrasport() throws PICAServiceException, AxisFault;

}
