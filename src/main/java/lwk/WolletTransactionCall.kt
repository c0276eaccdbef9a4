/*
 * Looks up a transaction by Txid through the native method on the wollet handle.
 */
package lwk

import com.sun.jna.Pointer

internal class WolletTransactionCall(private val errorHandler : UniffiRustCallStatusErrorHandler, private val pointer : Pointer, private val txid : Txid) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        // The Txid is lowered by its converter; the result comes back unconverted after the status
        // check.
        val returnValue = UniffiLib.uniffi_lwk_fn_method_wollet_transaction(pointer,
                FfiConverterTypeTxid.lower(txid),status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
