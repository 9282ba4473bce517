package cat.brirono.pica.peticio.core.ws.implementacions.axis2;

import cat.brirono.pica.peticio.core.beans.Requeridor;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;

import org.apache.ws.security.WSPasswordCallback;

/**
 * Dona a Rampart la contrasenya del Requeridor, tant per al UsernameToken com per a la clau de
 * signatura.
 */
public class Axis2PWCallback implements CallbackHandler {

	/**
	 * Every callback is cast to WSPasswordCallback, so any other callback type fails with
	 * ClassCastException. The password is read from Requeridor on each call, so a later change is
	 * picked up.
	 */
	public void handle(Callback[] callbacks) {
		for (Callback callback : callbacks) {
			((WSPasswordCallback) callback).setPassword(Requeridor.getInstance().getPassword());
		}
	}

}
