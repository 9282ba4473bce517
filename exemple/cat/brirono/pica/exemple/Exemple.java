/*
 * Sends the same two items to the service twice, first through the synchronous client and then
 * through the asynchronous one, and prints what comes back. Both clients use the Requeridor from
 * getInstance, one ProducteModalitat and one item list. Each follows the same order: set the
 * product and items, create the request with its own id, then call. The asynchronous path makes
 * two calls: a send that returns a confirmation state, and a fetch that returns the final state
 * and the items.
 */
package cat.brirono.pica.exemple;

import cat.brirono.pica.peticio.core.IPICAServiceAsincron;
import cat.brirono.pica.peticio.core.IPICAServiceSincron;
import cat.brirono.pica.peticio.core.PICAServiceFactory;
import cat.brirono.pica.peticio.core.beans.DadesEspecifiques;
import cat.brirono.pica.peticio.core.beans.EstatAsincron;
import cat.brirono.pica.peticio.core.beans.ProducteModalitat;
import cat.brirono.pica.peticio.core.beans.Requeridor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.brirono.pica.mp.ws.ObtindreResultatResponseDocument;

/**
 * Exemple d'&uacute;s: envia dues sol&middot;licituds al servei, primer de manera s&iacute;ncrona i despr&eacute;s
 * as&iacute;ncrona, i n'escriu les respostes. Argument: l'adre&ccedil;a del servei (la del servidor
 * substitut de stubs/, per exemple). La carpeta client d'Axis2 &eacute;s axis2client.
 */
public class Exemple {

	public static void main(String[] args) throws Exception {
		Requeridor req = Requeridor.getInstance();
		req.setIdSolicitante("S0800000A");
		req.setNombreSolicitante("Ajuntament d'exemple");
		req.setIdTransmision("TRANS-1");

		ProducteModalitat prodMod = new ProducteModalitat();
		prodMod.setCodCertificado("CERT-1");
		prodMod.setCodProducto("PROD-1");
		prodMod.setFinalidad("Tramitació d'un expedient");
		prodMod.setNifEmisor("Q0800000B");
		prodMod.setNombreEmisor("Emissor d'exemple");
		// The first command-line argument is the service address, so running without arguments
		// fails here with an ArrayIndexOutOfBoundsException.
		prodMod.setUrlPICA(args[0]);

		List<DadesEspecifiques> dades = new ArrayList<DadesEspecifiques>();
		// Builds the items SOL-1 and SOL-2, whose XML carries Codi 1 and Codi 2.
		for (int i = 1; i <= 2; i++) {
			DadesEspecifiques item = new DadesEspecifiques();
			item.setIdSolicitud("SOL-" + i);
			item.setDadesXML("<Consulta xmlns=\"http://brirono.net/exemple\"><Codi>" + i + "</Codi></Consulta>");
			dades.add(item);
		}
		File axisClientDir = new File("axis2client");

		IPICAServiceSincron sincron = PICAServiceFactory.getPICAWSSincronServiceInstance(axisClientDir);
		sincron.setProducteModalitat(prodMod);
		sincron.setDadesEspecifiques(dades);
		sincron.crearPeticio("PET-SINCRONA-1");
		System.out.println("== Crida síncrona");
		// Against ServidorSubstitut each request item is copied back, so the two items print in
		// the order they were sent.
		for (DadesEspecifiques item : sincron.getDadesEspecifiquesResposta(sincron.ferPeticioAlServei())) {
			System.out.println(item);
		}

		IPICAServiceAsincron asincron = PICAServiceFactory.getPICAWSAsincronServiceInstance(axisClientDir);
		asincron.setProducteModalitat(prodMod);
		asincron.setDadesEspecifiques(dades);
		asincron.crearPeticio("PET-ASINCRONA-1");
		System.out.println("== Crida asíncrona");
		// The confirmation holds only a state and an estimated time, with no items;
		// ServidorSubstitut answers it with state 0002.
		escriure("Confirmació", asincron.getEstatPeticio(asincron.ferPeticioAlServei()));
		// Takes no id: it asks for the result of the request created above as PET-ASINCRONA-1, and
		// it runs at once without waiting for the estimated time.
		ObtindreResultatResponseDocument resultat = asincron.obtindreResultatPeticio();
		escriure("Resultat", asincron.getEstatPeticio(resultat));
		for (DadesEspecifiques item : asincron.getDadesEspecifiquesResposta(resultat)) {
			System.out.println(item);
		}
	}

	private static void escriure(String titol, EstatAsincron estat) {
		System.out.println(titol + ": estat " + estat.getCodiEstat() + ", temps estimat " + estat.getTempsEstimatResposta()
				+ ", error '" + estat.getLiteralError() + "'");
	}

}
