package cat.brirono.pica.peticio.core.ws.implementacions.axis2;

import cat.brirono.pica.peticio.core.beans.ProducteModalitat;

import java.io.File;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.axis2.AxisFault;

/**
 * Dona els clients Axis2 ja inicialitzats. Per als mateixos arguments retorna sempre la mateixa
 * inst&agrave;ncia, de manera que el timeout i la versi&oacute; de SOAP fixats es mantenen entre crides.
 */
public class Axis2WebServiceFactory {

	/**
	 * The key is the class, clientConfDir and prodMod, and entries are never removed.
	 */
	private static final Map<List<Object>, Axis2WebService> INSTANCIES = new HashMap<List<Object>, Axis2WebService>();

	private Axis2WebServiceFactory() {
	}

	public static Axis2WebServiceSincron getAxis2WSSincronServiceInstance(File clientConfDir, ProducteModalitat prodMod)
			throws AxisFault, MalformedURLException {
		// The class is part of the key, so this cast always matches the type that was stored.
		return (Axis2WebServiceSincron) getInstance(new Axis2WebServiceSincron(clientConfDir, prodMod));
	}

	public static Axis2WebServiceAsincron getAxis2WSAsincronServiceInstance(File clientConfDir, ProducteModalitat prodMod)
			throws AxisFault, MalformedURLException {
		return (Axis2WebServiceAsincron) getInstance(new Axis2WebServiceAsincron(clientConfDir, prodMod));
	}

	/**
	 * El producte es compara per identitat: un altre objecte ProducteModalitat d&oacute;na un client nou.
	 */
	private static synchronized Axis2WebService getInstance(Axis2WebService nou) throws AxisFault, MalformedURLException {
		List<Object> clau = Arrays.asList(nou.getClass(), nou.clientConfDir, nou.getProdMod());
		Axis2WebService servei = INSTANCIES.get(clau);
		// A new object is built on every call and dropped if an entry already exists, and only the
		// first one is initialised. If init throws, nothing is stored and the next call tries
		// again. The method is synchronized, so two threads cannot initialise the same key twice.
		if (servei == null) {
			nou.init();
			INSTANCIES.put(clau, nou);
			servei = nou;
		}
		return servei;
	}

}
