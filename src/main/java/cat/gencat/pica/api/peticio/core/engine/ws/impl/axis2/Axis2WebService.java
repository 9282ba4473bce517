package cat.gencat.pica.api.peticio.core.engine.ws.impl.axis2;

import cat.gencat.pica.api.peticio.beans.ProducteModalitat;
import cat.gencat.pica.api.peticio.beans.Requeridor;
import cat.gencat.pica.api.peticio.conf.Constantes;
import cat.gencat.pica.api.peticio.core.engine.ws.impl.IWebServiceImpl;
import cat.gencat.pica.api.peticio.core.exception.PICAServiceException;

import com.generalitat.mp.ws.WsDispatcherStub;

import java.net.MalformedURLException;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axis2.AxisFault;
import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.context.ConfigurationContextFactory;
import org.apache.axis2.description.Parameter;
import org.apache.axis2.engine.AxisConfiguration;

/**
 * Base for Axis2 clients; stub stays null until init() runs, and every setter needs it.
 */
public abstract class Axis2WebService implements IWebServiceImpl {

	protected Requeridor req;

	protected ProducteModalitat prodMod;

	protected WsDispatcherStub stub;

	public Axis2WebService(Requeridor req, ProducteModalitat prodMod) {
		this.req = req;
		this.prodMod = prodMod;
	}

	/**
	 * Loads the client configuration from the context class loader; if the resources are missing,
	 * getResource returns null.
	 */
	public void init() throws AxisFault, MalformedURLException {

		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		ConfigurationContext confCtx = ConfigurationContextFactory
				.createConfigurationContextFromURIs(
						cl.getResource("axis2client/conf/client.axis2.xml"),
						cl.getResource("axis2client"));

		// WS-Security via Rampart is used only when a SOAP header is requested; otherwise no
		// security parameter is added.
		if (req.isCrearSoapHeader()) {
			AxisConfiguration aConf = confCtx.getAxisConfiguration();
			aConf.engageModule("rampart");

			// Builds an OutflowSecurity parameter,
			// <OutflowSecurity><action>…</action></OutflowSecurity>, in the form Rampart reads.
			Parameter param = new Parameter("OutflowSecurity", "");
			param.setParameterType(Parameter.OM_PARAMETER);
			param.setParameterElement(OMAbstractFactory.getOMFactory()
					.createOMElement(new QName("OutflowSecurity")));

			OMElement paramElement = param.getParameterElement();

			OMElement elementAction = paramElement.getOMFactory()
					.createOMElement(new QName("action"), paramElement);

			OMElement child = elementAction.getOMFactory().createOMElement(
					new QName("user"), elementAction);
			child.setText(req.getUser());
			elementAction.addChild(child);

			child = elementAction.getOMFactory().createOMElement(
					new QName("passwordType"), elementAction);
			child.setText(prodMod.getPasswordType());
			elementAction.addChild(child);

			child = elementAction.getOMFactory().createOMElement(
					new QName("passwordCallbackClass"), elementAction);
			// Rampart loads the password callback by class name, so this class must be loadable by
			// name.
			child.setText(Axis2PWCallback.class.getName());
			elementAction.addChild(child);

			// Signed requests add a timestamp and signature to the username token, using the
			// signature properties file and a direct key reference.
			if (prodMod.isSignat()) {
				child = elementAction.getOMFactory().createOMElement(
						new QName("items"), elementAction);
				child.setText("Timestamp UsernameToken Signature");
				elementAction.addChild(child);

				child = elementAction.getOMFactory().createOMElement(
						new QName("signaturePropFile"), elementAction);
				child.setText(req.getFitxerSignatura());
				elementAction.addChild(child);

				child = elementAction.getOMFactory().createOMElement(
						new QName("signatureKeyIdentifier"), elementAction);
				child.setText("DirectReference");
				elementAction.addChild(child);
			} else {
				child = elementAction.getOMFactory().createOMElement(
						new QName("items"), elementAction);
				child.setText("UsernameToken");
				elementAction.addChild(child);
			}
			param.getParameterElement().addChild(elementAction);
			aConf.addParameter(param);
		}

		// The stub is created after the parameter is added to the configuration, so it picks up
		// the security settings.
		stub = new WsDispatcherStub(confCtx, prodMod.getUrlPICA());

		// SOAP 1.1 per defecte
		stub._getServiceClient()
				.getOptions()
				.setSoapVersionURI("http://schemas.miberel.org/soap/envelope/");

		// Default timeout of 60 seconds; setTimeout can replace it.
		stub._getServiceClient().getOptions().setTimeOutInMilliSeconds(60000);

	}

	/**
	 * @return the prodMod
	 */
	public ProducteModalitat getProdMod() {
		return prodMod;
	}

	/**
	 * @return the stub
	 */
	public WsDispatcherStub getStub() {
		return stub;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cat.gencat.pica.api.peticio.core.engine.ws.impl.IWebServiceImpl#setSoapVersion
	 * (cat.gencat.pica.api.peticio.conf.Constantes.SOAPVersion)
	 */
	public void setSoapVersion(Constantes.SOAPVersion version) throws PICAServiceException {
		// Any other value leaves the current SOAP version unchanged.
		if (version.equals(Constantes.SOAPVersion.SOAP1_1))
			stub._getServiceClient()
					.getOptions()
					.setSoapVersionURI(
							"http://schemas.miberel.org/soap/envelope/");
		else if (version.equals(Constantes.SOAPVersion.SOAP1_2))
			stub._getServiceClient().getOptions()
					.setSoapVersionURI("http://www.w3.org/2003/05/soap-envelope");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cat.gencat.pica.api.peticio.core.engine.ws.impl.IWebServiceImpl#setTimeout
	 * (long)
	 */
	public void setTimeout(long milisegons) throws PICAServiceException {
		stub._getServiceClient().getOptions()
				.setTimeOutInMilliSeconds(milisegons);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cat.gencat.pica.api.peticio.core.engine.ws.impl.IWebServiceImpl#cleanupTrasport
	 * ()
	 */
	public void cleanupTrasport() throws PICAServiceException, AxisFault {
		this.stub._getServiceClient().cleanupTransport();

	}

}
