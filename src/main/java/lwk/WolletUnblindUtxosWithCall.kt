/*
 * Invokes the native unblind-utxos-with method on the Wollet behind pointer, passing it the
 * blinding private key. The raw result is returned once the call status has been checked.
 */
package lwk

import com.sun.jna.Pointer

internal class WolletUnblindUtxosWithCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val blindingPrivkey: SecretKey,
) : Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    /**
     * blindingPrivkey is lowered with FfiConverterTypeSecretKey into its native form before the
     * call.
     */
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? = UniffiLib.uniffi_lwk_fn_method_wollet_unblind_utxos_with(
        pointer,
        FfiConverterTypeSecretKey.lower(blindingPrivkey),
        status,
    ).also {
        uniffiCheckCallStatus(errorHandler, status)
    }
}
