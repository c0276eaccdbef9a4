package lwk

import com.sun.jna.Pointer

// Reads the token amount of an Issuance handle, then checks the call status.
internal class IssuanceTokenSatoshiCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val `pointer`: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    /**
     * Returns the raw buffer. Issuance.tokenSatoshi() lifts it as an optional ULong, null when the
     * amount is not explicit.
     */
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        // The amount is kept in returnValue so status can be checked before it leaves.
        val returnValue = UniffiLib.uniffi_lwk_fn_method_issuance_token_satoshi(`pointer`, status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
