/*
 * Runs the builder's native display trait as a function over a call status, returning the raw
 * result once the status has been checked.
 */
package lwk

import com.sun.jna.Pointer

internal class TxBuilderToStringCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val `pointer`: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        // The native display function is called here, and its raw result is returned as is.
        val returnValue = UniffiLib.`uniffi_lwk_fn_method_txbuilder_uniffi_trait_display`(`pointer`, status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
