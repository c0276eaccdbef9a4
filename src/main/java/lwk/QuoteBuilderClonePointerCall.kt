/*
 * Clones the handle held by a QuoteBuilder through the library, checking the call status before
 * the new pointer is handed back.
 */
package lwk

import com.sun.jna.Pointer

internal class QuoteBuilderClonePointerCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val quoteBuilder: QuoteBuilder
) : (UniffiRustCallStatusStruct.ByReference) -> Pointer {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        // The QuoteBuilder's pointer must be non-null here, or the !! throws before any call is
        // made.
        val returnValue = UniffiLib.uniffi_lwk_fn_clone_quotebuilder(quoteBuilder.pointer!!, status)
            uniffiCheckCallStatus(errorHandler, status)
            return returnValue!!
    }
}
