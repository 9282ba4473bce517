package cat.gencat.pica.api.peticio.core.engine.ws.impl;

import cat.gencat.pica.api.peticio.beans.ProducteModalitat;
import cat.gencat.pica.api.peticio.beans.Requeridor;
import cat.gencat.pica.api.peticio.core.engine.ws.impl.axis2.Axis2WebServiceFactory;
import cat.gencat.pica.api.peticio.core.exception.PICAServiceException;

import java.net.MalformedURLException;

import org.apache.axis2.AxisFault;

/**
 * Static helper only; the private constructor prevents creating instances.
 */
public class WebServiceImplFactory {
	
	private WebServiceImplFactory() {
		
	}
	
	/**
	 * Axis2 setup and URL errors are wrapped so callers only deal with PICAServiceException.
	 */
	public static IWebServiceSincronImpl getAxis2WebServiceSincronImpl(Requeridor req, ProducteModalitat prodMod) throws PICAServiceException {
		try {
			return Axis2WebServiceFactory.getAxis2WSSincronServiceInstance(req, prodMod);
		} catch (AxisFault e) {
			throw new PICAServiceException(e);
		} catch (MalformedURLException e) {
			throw new PICAServiceException(e);
		}
	}
	
	public static IWebServiceAsincronImpl getAxis2WebServiceAsincronImpl(Requeridor req, ProducteModalitat prodMod) throws PICAServiceException {
		try {
			return Axis2WebServiceFactory.getAxis2WSAsincronServiceInstance(req, prodMod);
		} catch (AxisFault e) {
			throw new PICAServiceException(e);
		} catch (MalformedURLException e) {
			throw new PICAServiceException(e);
		}
	}

}
