/*
 * Asks the native side to clone the handle held by secrets and returns the new Pointer, which may
 * be null.
 */
package lwk

import com.sun.jna.Pointer

internal class TxOutSecretsClonePointerCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val `secrets`: TxOutSecrets,
) : (UniffiRustCallStatusStruct.ByReference) -> Pointer? {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer? {
        // If secrets has no pointer, the !! throws NullPointerException before any native call is
        // made.
        return UniffiLib.uniffi_lwk_fn_clone_txoutsecrets(`secrets`.pointer!!, status).also {
            uniffiCheckCallStatus(errorHandler, status)
        }
    }
}
