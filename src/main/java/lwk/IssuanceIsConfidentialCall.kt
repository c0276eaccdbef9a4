package lwk

import com.sun.jna.Pointer

// Asks whether an Issuance handle is confidential, then checks the call status.
internal class IssuanceIsConfidentialCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val `pointer`: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    /**
     * Returns the native flag as is. Issuance.isConfidential() casts it to Byte before lifting it
     * to Boolean.
     */
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        // Status is checked after the native call and before returning, so errors surface before
        // the flag.
        val returnValue = UniffiLib.uniffi_lwk_fn_method_issuance_is_confidential(`pointer`, status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
