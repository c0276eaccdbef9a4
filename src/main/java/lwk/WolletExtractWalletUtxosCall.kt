/*
 * Extracts wallet UTXOs from a lowered Pset via the native method on the wollet handle.
 */
package lwk

import com.sun.jna.Pointer

internal class WolletExtractWalletUtxosCall(private val errorHandler : UniffiRustCallStatusErrorHandler, private val pointer : Pointer, private val pset : Pset) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_wollet_extract_wallet_utxos(pointer,
                FfiConverterTypePset.lower(pset),status)
        // A failed status reaches the error handler before any value is returned.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
