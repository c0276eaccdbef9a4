/*
 * Asks Rust for a cloned builder pointer, then checks the status before returning the raw result.
 */
package lwk

internal class TxBuilderUniffiClonePointerCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val `txBuilder`: TxBuilder,
) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        // The !! throws NullPointerException before any native call if the builder's pointer is
        // null.
        val returnValue = UniffiLib.`uniffi_lwk_fn_clone_txbuilder`(`txBuilder`.pointer!!, status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
