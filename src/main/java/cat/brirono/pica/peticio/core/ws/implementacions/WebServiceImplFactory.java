/*
 * Hands out Axis2-backed synchronous and asynchronous clients for an Axis2 client configuration
 * directory and a product modality. Both methods turn the checked AxisFault and
 * MalformedURLException raised while building the client into PICAServiceException, so callers
 * handle a single exception type.
 */
package cat.brirono.pica.peticio.core.ws.implementacions;

import cat.brirono.pica.peticio.core.beans.ProducteModalitat;
import cat.brirono.pica.peticio.core.ws.implementacions.axis2.Axis2WebServiceFactory;
import cat.brirono.pica.peticio.core.exception.PICAServiceException;

import java.io.File;
import java.net.MalformedURLException;

import org.apache.axis2.AxisFault;

public class WebServiceImplFactory {
	
	/**
	 * The class offers only static methods, and the private constructor blocks instantiation.
	 */
	private WebServiceImplFactory() {
		
	}
	
	public static IWebServiceSincronImpl getAxis2WebServiceSincronImpl(File clientConfDir, ProducteModalitat prodMod) throws PICAServiceException {
		try {
			return Axis2WebServiceFactory.getAxis2WSSincronServiceInstance(clientConfDir, prodMod);
		} catch (AxisFault e) {
			throw new PICAServiceException(e);
		} catch (MalformedURLException e) {
			throw new PICAServiceException(e);
		}
	}
	
	public static IWebServiceAsincronImpl getAxis2WebServiceAsincronImpl(File clientConfDir, ProducteModalitat prodMod) throws PICAServiceException {
		try {
			return Axis2WebServiceFactory.getAxis2WSAsincronServiceInstance(clientConfDir, prodMod);
		} catch (AxisFault e) {
			throw new PICAServiceException(e);
		} catch (MalformedURLException e) {
			throw new PICAServiceException(e);
		}
	}

}
