/*
 * Gets a validated proposal's display text from native code as a RustBuffer passed by value, which
 * reaches the caller only after the call status is checked.
 */
package lwk

import com.sun.jna.Pointer

internal class ValidatedLiquidexProposalToStringCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer) : (UniffiRustCallStatusByReference) -> RustBuffer.ByValue {

    override fun invoke(__uniffiStatus: UniffiRustCallStatusByReference): RustBuffer.ByValue = UniffiLib.uniffi_lwk_fn_method_validatedliquidexproposal_uniffi_trait_display(pointer, __uniffiStatus
    ).also {
                uniffiCheckCallStatus(errorHandler, __uniffiStatus)
            }
}
