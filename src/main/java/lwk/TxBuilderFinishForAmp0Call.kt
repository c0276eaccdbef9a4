/*
 * Runs the native AMP0 finish method as a function over a call status: invoke lowers the Wollet,
 * calls Rust with the builder pointer, checks the status through errorHandler, then returns the
 * raw result.
 */
package lwk

import com.sun.jna.Pointer

internal class TxBuilderFinishForAmp0Call(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val `pointer`: Pointer,
    private val `wollet`: Wollet,
) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        // The Wollet is passed on each call rather than kept by the builder, so it is lowered
        // fresh here.
        val returnValue = UniffiLib.`uniffi_lwk_fn_method_txbuilder_finish_for_amp0`(`pointer`, FfiConverterTypeWollet.lower(`wollet`), status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
