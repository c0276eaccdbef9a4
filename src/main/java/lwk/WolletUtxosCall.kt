/*
 * Invokes the native Wollet utxos method on the object behind pointer, and returns its raw result
 * once the call status has been checked.
 */
package lwk

import com.sun.jna.Pointer

internal class WolletUtxosCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? = UniffiLib.uniffi_lwk_fn_method_wollet_utxos(
        pointer,
        status,
    ).also {
        // Checks the status filled in by the native call before its result is returned.
        uniffiCheckCallStatus(errorHandler, status)
    }
}
