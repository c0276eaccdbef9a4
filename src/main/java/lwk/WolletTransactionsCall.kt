/*
 * Invokes the native Wollet transactions method on the object behind pointer, and returns its raw
 * result once the call status has been checked.
 */
package lwk

import com.sun.jna.Pointer

internal class WolletTransactionsCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? = UniffiLib.uniffi_lwk_fn_method_wollet_transactions(
        pointer,
        status,
    ).also {
        // Runs after the native call has filled in status, so the status is checked before the
        // result is handed back.
        uniffiCheckCallStatus(errorHandler, status)
    }
}
