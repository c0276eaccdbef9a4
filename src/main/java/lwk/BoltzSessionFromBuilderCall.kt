/*
 * Creates a native BoltzSession from a builder: unlike the method calls, no session pointer is
 * passed, only the lowered BoltzSessionBuilder and the status.
 */
package lwk

// Native call behind BoltzSession.fromBuilder; the status is checked after the call.
internal class BoltzSessionFromBuilderCall(
    val errorHandler: UniffiRustCallStatusErrorHandler,
    val builder: BoltzSessionBuilder
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val returnValue = UniffiLib.uniffi_lwk_fn_constructor_boltzsession_from_builder(
            FfiConverterTypeBoltzSessionBuilder.lower(builder),
            `status`
        )
        uniffiCheckCallStatus(errorHandler, status)
        // The constructor's raw result is asserted non-null before it is returned.
        return returnValue!!
    }
}
