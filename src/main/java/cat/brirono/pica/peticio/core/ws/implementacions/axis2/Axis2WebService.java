/*
 * Base for Axis2 clients of the WsDispatcher service. The constructor only stores the requester
 * singleton, the configuration directory and the modality. init() then builds the configuration
 * context, optionally engages Rampart with an outgoing WS-Security policy, and creates the stub
 * with SOAP 1.1 and a 60-second timeout. init() must run before setSoapVersion, setTimeout or
 * cleanupTrasport, and before getStub is used, because stub stays null until init() assigns it.
 */
package cat.brirono.pica.peticio.core.ws.implementacions.axis2;

import cat.brirono.pica.peticio.core.beans.ProducteModalitat;
import cat.brirono.pica.peticio.core.beans.Requeridor;
import cat.brirono.pica.peticio.core.conf.Constantes;
import cat.brirono.pica.peticio.core.ws.implementacions.IWebServiceImpl;
import cat.brirono.pica.peticio.core.exception.PICAServiceException;

import net.brirono.pica.mp.ws.WsDispatcherStub;

import java.io.File;
import java.net.MalformedURLException;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axis2.AxisFault;
import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.context.ConfigurationContextFactory;
import org.apache.axis2.description.Parameter;
import org.apache.axis2.engine.AxisConfiguration;
import org.apache.axis2.transport.http.HTTPConstants;

public abstract class Axis2WebService implements IWebServiceImpl {

	/**
	 * Taken from Requeridor.getInstance(); it supplies the user, the signature property file, and
	 * whether a security header is added.
	 */
	protected Requeridor req;

	/** directori de configuraci&oacute; del client d'Axis2 */
	protected File clientConfDir;

	protected ProducteModalitat prodMod;

	/**
	 * Null until init() runs; every transport setter dereferences it.
	 */
	protected WsDispatcherStub stub;

	public Axis2WebService(File clientConfDir, ProducteModalitat prodMod) {
		this.req = Requeridor.getInstance();
		this.clientConfDir = clientConfDir;
		this.prodMod = prodMod;
	}

	/**
	 * Loads the client configuration from clientConfDir (Constantes.AXIS2_CONF), whose modules
	 * folder holds the Rampart module.
	 */
	public void init() throws AxisFault, MalformedURLException {

		// The Axis2 repository is clientConfDir itself, and the configuration file
		// Constantes.AXIS2_CONF is resolved inside it.
		ConfigurationContext confCtx = ConfigurationContextFactory
				.createConfigurationContextFromFileSystem(
						clientConfDir.getPath(),
						new File(clientConfDir, Constantes.AXIS2_CONF).getPath());

		// Rampart is engaged and OutflowSecurity is added only when the requester asks for a SOAP
		// header; otherwise this method adds no WS-Security settings.
		if (req.isCrearSoapHeader()) {
			AxisConfiguration aConf = confCtx.getAxisConfiguration();
			aConf.engageModule("rampart");

			// The parameter is built as an OM tree, OutflowSecurity > action > settings, which is
			// the form Rampart reads.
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
			// Rampart loads this class by name to obtain the password for the user set above.
			child.setText(Axis2PWCallback.class.getName());
			elementAction.addChild(child);

			// A signed modality sends a timestamp, the username token and a signature keyed from
			// the requester's property file, with the certificate referenced directly; an unsigned
			// one sends only the username token.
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

		// The stub is created after the security parameter is in place, so it is built over the
		// fully configured context.
		stub = new WsDispatcherStub(confCtx, prodMod.getUrlPICA());

		// SOAP 1.1 per defecte
		stub._getServiceClient()
				.getOptions()
				.setSoapVersionURI("http://schemas.xmlsoap.org/soap/envelope/");

		// 60000 ms gives a 60-second default until setTimeout replaces it.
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
	 * cat.brirono.pica.peticio.core.ws.implementacions.IWebServiceImpl#setSoapVersion
	 * (cat.brirono.pica.peticio.core.conf.Constantes.SOAPVersion)
	 */
	public void setSoapVersion(Constantes.SOAPVersion version) throws PICAServiceException {
		// Any other value leaves the envelope URI unchanged, and a null version throws
		// NullPointerException.
		if (version.equals(Constantes.SOAPVersion.SOAP1_1))
			stub._getServiceClient()
					.getOptions()
					.setSoapVersionURI(
							"http://schemas.xmlsoap.org/soap/envelope/");
		else if (version.equals(Constantes.SOAPVersion.SOAP1_2))
			stub._getServiceClient().getOptions()
					.setSoapVersionURI("http://www.w3.org/2003/05/soap-envelope");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cat.brirono.pica.peticio.core.ws.implementacions.IWebServiceImpl#setTimeout
	 * (long)
	 */
	public void setTimeout(long milisegons) throws PICAServiceException {
		// The socket timeout receives the value narrowed to int, so for example 30000 reaches both
		// settings unchanged.
		stub._getServiceClient().getOptions()
				.setTimeOutInMilliSeconds(milisegons);
		// The HTTP transport reads its socket timeout from SO_TIMEOUT, not from the line above.
		stub._getServiceClient().getOptions()
				.setProperty(HTTPConstants.SO_TIMEOUT, (int) milisegons);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cat.brirono.pica.peticio.core.ws.implementacions.IWebServiceImpl#cleanupTrasport
	 * ()
	 */
	public void cleanupTrasport() throws PICAServiceException, AxisFault {
		// Frees the connection held by the service client; the stub must already exist.
		this.stub._getServiceClient().cleanupTransport();

	}

}
