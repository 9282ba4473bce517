/*
 * Shared fixtures for the tests: a product pointing at a given address, and a preparar helper. The
 * helper fills the Requeridor from getInstance with fixed values, turns XML strings into numbered
 * items and creates the request on the given client.
 */
package cat.brirono.pica.peticio.core;

import cat.brirono.pica.peticio.core.beans.DadesEspecifiques;
import cat.brirono.pica.peticio.core.beans.ProducteModalitat;
import cat.brirono.pica.peticio.core.beans.Requeridor;
import cat.brirono.pica.peticio.core.exception.PICAException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Dades comunes de les proves: la carpeta client d'Axis2, un producte i la preparaci&oacute; d'una
 * petici&oacute; amb un &iacute;tem per text XML (SOL-1, SOL-2...).
 */
final class Proves {

	static final File AXIS2_CLIENT = new File("axis2client");
	static final String ITEM_1 = "<Consulta xmlns=\"http://brirono.net/proves/producte\"><Codi>1</Codi></Consulta>";
	static final String ITEM_2 = "<Consulta xmlns=\"http://brirono.net/proves/producte\"><Codi>2</Codi></Consulta>";

	private Proves() {
	}

	static ProducteModalitat producteModalitat(String urlPICA) {
		ProducteModalitat prodMod = new ProducteModalitat();
		prodMod.setCodCertificado("CERT-1");
		prodMod.setCodProducto("PROD-1");
		prodMod.setFinalidad("Proves");
		prodMod.setNifEmisor("Q0800000B");
		prodMod.setNombreEmisor("Emissor de proves");
		prodMod.setUrlPICA(urlPICA);
		return prodMod;
	}

	/**
	 * Returns the same client, typed as it was passed in, so callers can call ferPeticioAlServei
	 * on it directly.
	 */
	static <T extends IPICAService> T preparar(T servei, ProducteModalitat prodMod, String... xmls) throws PICAException {
		Requeridor req = Requeridor.getInstance();
		req.setIdSolicitante("S0800000A");
		req.setNombreSolicitante("Requeridor de proves");
		req.setIdTransmision("TRANS-1");
		List<DadesEspecifiques> dades = new ArrayList<DadesEspecifiques>();
		for (String xml : xmls) {
			DadesEspecifiques item = new DadesEspecifiques();
			// Numbers follow argument order: the first XML gets SOL-1, the second SOL-2.
			item.setIdSolicitud("SOL-" + (dades.size() + 1));
			item.setDadesXML(xml);
			dades.add(item);
		}
		servei.setProducteModalitat(prodMod);
		servei.setDadesEspecifiques(dades);
		// crearPeticio comes last so the request carries these items; the nanoTime id gives each
		// preparation in a run its own id, so ServidorSubstitut does not mix up stored
		// asynchronous requests.
		servei.crearPeticio("PET-" + System.nanoTime());
		return servei;
	}

}
