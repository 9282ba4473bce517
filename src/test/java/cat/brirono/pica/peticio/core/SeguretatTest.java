/*
 * Turns on the SOAP header for the Requeridor, calls a fresh ServidorSubstitut and inspects the
 * header element it recorded. The first case checks a UsernameToken with a plain-text password;
 * the second makes a signed call with a key pair that keytool creates at run time.
 */
package cat.brirono.pica.peticio.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cat.brirono.pica.peticio.core.beans.ProducteModalitat;
import cat.brirono.pica.peticio.core.beans.Requeridor;
import cat.brirono.pica.stubs.ServidorSubstitut;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/**
 * Feina 6: la cap&ccedil;alera WS-Security que arriba al servidor substitut.
 */
class SeguretatTest {

	private static final String WSSE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
	private static final String DSIG = "http://www.w3.org/2000/09/xmldsig#";

	private ServidorSubstitut servidor;
	private ProducteModalitat prodMod;

	@BeforeEach
	void preparar() throws IOException {
		Requeridor req = Requeridor.getInstance();
		req.setCrearSoapHeader(true);
		req.setUser("usuari");
		req.setPassword("contrasenya");
		servidor = new ServidorSubstitut(0);
		prodMod = Proves.producteModalitat(servidor.getUrl());
		// With PasswordText the Password element carries the password itself, which is what the
		// first test compares.
		prodMod.setPasswordType("PasswordText");
	}

	@AfterEach
	void aturar() {
		// The Requeridor from getInstance outlives this class, so the header flag is switched back
		// off for later tests.
		Requeridor.getInstance().setCrearSoapHeader(false);
		servidor.atura();
	}

	private Element cridar() throws Exception {
		Proves.preparar(PICAServiceFactory.getPICAWSSincronServiceInstance(Proves.AXIS2_CLIENT), prodMod, Proves.ITEM_1)
				.ferPeticioAlServei();
		return servidor.getDarreraCapcalera();
	}

	private static String text(Element capcalera, String ns, String nom) {
		return capcalera.getElementsByTagNameNS(ns, nom).item(0).getTextContent();
	}

	@Test
	void laCapcaleraPortaElUsuariILaContrasenya() throws Exception {
		Element capcalera = cridar();
		assertEquals("usuari", text(capcalera, WSSE, "Username"));
		assertEquals("contrasenya", text(capcalera, WSSE, "Password"));
	}

	@Test
	void unaPeticioSignadaPortaLaSignaturaIElCertificat() throws Exception {
		Path magatzem = Paths.get(getClass().getResource("/signatura.properties").toURI()).resolveSibling("signatura.p12");
		// keytool -genkeypair fails if the alias already exists in the store, so a leftover file
		// is removed first.
		Files.deleteIfExists(magatzem);
		// The key password matches the Requeridor password because Axis2PWCallback hands that same
		// password to Rampart for the signing key.
		Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
				"-genkeypair", "-alias", "usuari", "-keyalg", "RSA", "-dname", "CN=usuari", "-storetype", "PKCS12",
				"-keystore", magatzem.toString(), "-storepass", "contrasenya", "-keypass", "contrasenya").inheritIO().start();
		assertEquals(0, keytool.waitFor());
		Requeridor.getInstance().setFitxerSignatura("signatura.properties");
		prodMod.setSignat(true);

		Element capcalera = cridar();
		// Expects one Signature and one BinarySecurityToken carrying the certificate, with the
		// UsernameToken still sent alongside them.
		assertEquals(1, capcalera.getElementsByTagNameNS(DSIG, "Signature").getLength());
		assertEquals(1, capcalera.getElementsByTagNameNS(WSSE, "BinarySecurityToken").getLength());
		assertEquals("usuari", text(capcalera, WSSE, "Username"));
	}

}
