/*
 * Invokes the native wait-for-tx method on the Wollet behind pointer, passing it a Txid and an
 * ElectrumClient. The raw result is returned once the call status has been checked.
 */
package lwk

import com.sun.jna.Pointer

internal class WolletWaitForTxCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val txid: Txid,
    private val client: ElectrumClient,
) : Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    /**
     * txid and client are each lowered by their own FfiConverter before the call, in the order the
     * native function declares them.
     */
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? = UniffiLib.uniffi_lwk_fn_method_wollet_wait_for_tx(
        pointer,
        FfiConverterTypeTxid.lower(txid),
        FfiConverterTypeElectrumClient.lower(client),
        status,
    ).also {
        uniffiCheckCallStatus(errorHandler, status)
    }
}
