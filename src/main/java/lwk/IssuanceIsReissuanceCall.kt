package lwk

import com.sun.jna.Pointer

// Asks whether an Issuance handle is a reissuance, then checks the call status.
internal class IssuanceIsReissuanceCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val `pointer`: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    /**
     * Returns the flag undecoded. Issuance.isReissuance() casts it to Byte before lifting it to
     * Boolean.
     */
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        // The flag reaches the caller only if the status check returns without throwing.
        val returnValue = UniffiLib.uniffi_lwk_fn_method_issuance_is_reissuance(`pointer`, status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
