/*
 * Calls the quote builder build function on the given pointer, then checks the filled call status
 * with errorHandler before the untyped result is returned.
 */
package lwk

import com.sun.jna.Pointer

internal class QuoteBuilderBuildCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_quotebuilder_build(pointer
        , status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
