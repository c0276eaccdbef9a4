package lwk

import com.sun.jna.Pointer

// Reads the previous vout of an Issuance handle, then checks the call status.
internal class IssuancePrevVoutCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val `pointer`: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    /**
     * Returns the raw buffer. Issuance.prevVout() lifts it as an optional UInt, so vout 0 and no
     * vout stay distinct.
     */
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        // Checking status after reading vout keeps a failed call from returning its value as if
        // valid.
        val returnValue = UniffiLib.uniffi_lwk_fn_method_issuance_prev_vout(`pointer`, status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
