/*
 * Unblinds a TxOut with a secret key and returns the native handle of the result after the status
 * check.
 */
package lwk

import com.sun.jna.Pointer

internal class `TxOutUnblindCall`(
    private val `errorHandler`: UniffiRustCallStatusErrorHandler,
    private val `ptr`: Pointer,
    private val `secretKey`: SecretKey,
) : (UniffiRustCallStatusStruct.ByReference) -> Pointer {
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): Pointer {
        val returnValue = `UniffiLib`.`uniffi_lwk_fn_method_txout_unblind`(
            `ptr`,
            FfiConverterTypeSecretKey.lower(`secretKey`),
            uniffiRustCallStatus
            )
        uniffiCheckCallStatus(`errorHandler`, uniffiRustCallStatus)
        // A null result with no error status throws NullPointerException here.
        return returnValue!!
    }

}
