/*
 * Runs the native finish method of a transaction builder as a function over a call status: invoke
 * lowers the Wollet, calls Rust with the builder pointer, then checks the status before handing
 * back the raw result.
 */
package lwk

import com.sun.jna.Pointer

internal class TxBuilderFinishCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val `pointer`: Pointer,
    private val `wollet`: Wollet,
) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        val returnValue = UniffiLib.`uniffi_lwk_fn_method_txbuilder_finish`(`pointer`, FfiConverterTypeWollet.lower(`wollet`), status)
        // The status is checked through errorHandler before the value is returned.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
