/*
 * Calls the native prepare_pay method on the session behind pointer, lowering the payment, the
 * refund Address and the optional webhook (null allowed) in the order the native call takes them.
 */
package lwk

import com.sun.jna.Pointer

internal class BoltzSessionPreparePay(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val lightningPayment: LightningPayment,
    private val refundAddress: Address,
    private val webhook: WebHook?,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_boltzsession_prepare_pay(
            pointer,
            FfiConverterTypeLightningPayment.lower(lightningPayment),
            FfiConverterTypeAddress.lower(refundAddress),
            FfiConverterOptionalTypeWebHook.lower(webhook),
            status
        )
        // Raises through the error handler if the native call reported a failure
        uniffiCheckCallStatus(errorHandler, status)
        // A null result throws here through !! rather than reaching the caller as Any.
        return returnValue!!
    }
}
