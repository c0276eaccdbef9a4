package lwk

import com.sun.jna.Pointer

/**
 * The network is lowered and passed with the pointer; the returned RustBuffer holds the optional
 * Address and belongs to the caller.
 */
internal class `TxOutUnconfidentialAddressCall`(
    private val `errorHandler`: UniffiRustCallStatusErrorHandler,
    private val `ptr`: Pointer,
    private val `network`: Network,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): Any {
        val returnValue = `UniffiLib`.`uniffi_lwk_fn_method_txout_unconfidential_address`(
            `ptr`,
            FfiConverterTypeNetwork.lower(`network`),
            uniffiRustCallStatus
            )
        uniffiCheckCallStatus(`errorHandler`, uniffiRustCallStatus)
        return returnValue
    }

}
