/*
 * Applies a Transaction to the wollet handle through the native method; nothing comes back from
 * the native side.
 */
package lwk

import com.sun.jna.Pointer

internal class WolletApplyTransactionCall(private val errorHandler : UniffiRustCallStatusErrorHandler, private val pointer : Pointer, private val tx : Transaction) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference) : Any? {
        UniffiLib.uniffi_lwk_fn_method_wollet_apply_transaction(pointer,
                FfiConverterTypeTransaction.lower(tx),status)
        uniffiCheckCallStatus(errorHandler, status)
        // Unit is returned only after the status check has run.
        return Unit
    }
}
