package lwk

import com.sun.jna.Pointer

/**
 * Callbacks Rust calls into a Logging, registered once as a vtable.
 */
internal object uniffiCallbackInterfaceLogging {
    // Native callback forwarding to Logging.log
    internal object log : UniffiCallbackInterfaceLoggingMethod0 {
        override fun callback(`uniffiHandle`: Long, `level`: RustBufferStruct.ByValue, `message`: RustBufferStruct.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatusStruct.ByReference) {
            // The handle is the key under which the Logging object was stored in handleMap when it
            // was passed to the native side.
            val uniffiObj = FfiConverterTypeLogging.handleMap.get(uniffiHandle)
            val makeCall = {
                uniffiObj.`log`(FfiConverterString.lift(`level`), FfiConverterString.lift(`message`))
            }
            // log returns Unit, so nothing is written to uniffiOutReturn.
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    // Releases the handle when the native side drops the object
    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // After this, the handle no longer resolves, so it must not be used for log again.
            FfiConverterTypeLogging.handleMap.remove(handle)
        }
    }

    /**
     * Held in a field of this object, so the vtable stays reachable as long as the object is.
     */
    internal val vtable = UniffiVTableCallbackInterfaceLoggingStruct(
        `log`,
        uniffiFree
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_lwk_fn_init_callback_vtable_logging(vtable)
    }
}
