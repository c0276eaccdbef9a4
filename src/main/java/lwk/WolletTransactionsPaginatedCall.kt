/*
 * Invokes the native paginated transactions method on the Wollet behind pointer, passing offset
 * and limit through. The raw result comes back unconverted as Any? once the call status has been
 * checked.
 */
package lwk

import com.sun.jna.Pointer

internal class WolletTransactionsPaginatedCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val offset: kotlin.UInt,
    private val limit: kotlin.UInt,
) : Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    /**
     * The offset and limit are lowered with FfiConverterUInt and passed in the order the native
     * function declares them.
     */
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? = UniffiLib.uniffi_lwk_fn_method_wollet_transactions_paginated(
        pointer,
        FfiConverterUInt.lower(offset),
        FfiConverterUInt.lower(limit),
        status,
    ).also {
        uniffiCheckCallStatus(errorHandler, status)
    }
}
