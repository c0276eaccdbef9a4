/*
 * Runs the native fetch_bolt12_invoice method for one session pointer, lowering only the
 * LightningPayment before the call.
 */
package lwk

import com.sun.jna.Pointer

// Native call behind BoltzSession.fetchBolt12Invoice; the status is checked after the call.
internal class BoltzSessionFetchBolt12InvoiceCall(
    val errorHandler: UniffiRustCallStatusErrorHandler,
    val pointer: Pointer,
    val lightningPayment: LightningPayment
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_boltzsession_fetch_bolt12_invoice(
            pointer,
            FfiConverterTypeLightningPayment.lower(lightningPayment),
            `status`
        )
        uniffiCheckCallStatus(errorHandler, status)
        // This runs after the status check, and a null result still throws NullPointerException
        // through the non-null assertion.
        return returnValue!!
    }
}
