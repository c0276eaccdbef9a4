package lwk

import com.sun.jna.Pointer

// Reads the previous txid of an Issuance handle, then checks the call status.
internal class IssuancePrevTxidCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val `pointer`: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    /**
     * Returns the raw buffer. Issuance.prevTxid() lifts it as an optional Txid, null when the
     * input has none.
     */
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        // The native call fills status, which must be checked before the txid is trusted or
        // returned.
        val returnValue = UniffiLib.uniffi_lwk_fn_method_issuance_prev_txid(`pointer`, status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
