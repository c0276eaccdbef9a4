/*
 * Lowers the whole utxos list with a sequence converter and hands it, with status, to the native
 * add-external-utxos method on the builder at ptr.
 */
package lwk

import com.sun.jna.Pointer

internal class TxBuilderAddExternalUtxosCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val ptr: Pointer,
    private val utxos: List<ExternalUtxo>
) : Function1<UniffiRustCallStatusStruct.ByReference, Unit> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) {
        UniffiLib.uniffi_lwk_fn_method_txbuilder_add_external_utxos(ptr, FfiConverterSequenceTypeExternalUtxo.lower(utxos), status)
        uniffiCheckCallStatus(errorHandler, status)
    }
    
}
