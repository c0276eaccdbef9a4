package lwk

import com.sun.jna.Structure

/**
 * The outcome of a native call: code 0 success, 1 an error serialized in errorBuf, 2 an
 * unexpected failure whose message is in errorBuf.
 */
@Structure.FieldOrder("code", "error_buf")
open class UniffiRustCallStatusStruct : Structure() {
    @JvmField var code: Byte = 0
    /**
     * Starts as an empty buffer so the struct can be passed before native code writes into it.
     */
    @JvmField var error_buf: RustBufferStruct.ByValue = RustBufferStruct.ByValue()

    class ByValue : UniffiRustCallStatusStruct(), Structure.ByValue
    class ByReference : UniffiRustCallStatusStruct(), Structure.ByReference

    fun isSuccess(): Boolean = code == UNIFFI_CALL_SUCCESS
    fun isError(): Boolean = code == UNIFFI_CALL_ERROR
    fun isPanic(): Boolean = code == UNIFFI_CALL_UNEXPECTED_ERROR

    companion object {
        const val UNIFFI_CALL_SUCCESS: Byte = 0
        const val UNIFFI_CALL_ERROR: Byte = 1
        const val UNIFFI_CALL_UNEXPECTED_ERROR: Byte = 2
    }
}

typealias UniffiRustCallStatus = UniffiRustCallStatusStruct.ByReference
typealias UniffiRustCallStatusByReference = UniffiRustCallStatusStruct.ByReference

class InternalException(message: String) : kotlin.Exception(message)

// Turns the error buffer of a failed call into the exception to throw.
interface UniffiRustCallStatusErrorHandler {
    fun lift(errorBuf: RustBufferStruct.ByValue): kotlin.Exception
}

// For calls that declare no error: any error is unexpected.
object UniffiNullRustCallStatusErrorHandler : UniffiRustCallStatusErrorHandler {
    /**
     * Nothing lifts this buffer, so it is freed here; the message carries none of its content.
     */
    override fun lift(errorBuf: RustBufferStruct.ByValue): kotlin.Exception {
        RustBufferHelper.free(errorBuf)
        return InternalException("Unexpected CALL_ERROR")
    }
}

internal fun uniffiCheckCallStatus(errorHandler: UniffiRustCallStatusErrorHandler, status: UniffiRustCallStatusStruct) {
    if (status.isSuccess()) {
        return
    } else if (status.isError()) {
        // errorHandler receives the buffer and decides how it is read and released.
        throw errorHandler.lift(status.error_buf)
    } else if (status.isPanic()) {
        // The message is a plain string; an empty buffer carries none.
        if (status.error_buf.len > 0) {
            throw InternalException(FfiConverterString.lift(status.error_buf))
        } else {
            throw InternalException("Rust panic")
        }
    } else {
        throw InternalException("Unknown rust call status: $status.code")
    }
}

// Calls the native function with a fresh status and throws what errorHandler makes of a failure.
// The bindings declare object results as Pointer?; a call that succeeds always returns one.
internal inline fun <U : Any> uniffiRustCallWithError(errorHandler: UniffiRustCallStatusErrorHandler, callback: (UniffiRustCallStatusStruct.ByReference) -> U?): U {
    // A fresh status per call, with code 0, so the outcome of an earlier call cannot leak into
    // this one.
    val status = UniffiRustCallStatusStruct.ByReference()
    val returnValue = callback(status)
    uniffiCheckCallStatus(errorHandler, status)
    // Reached only on success; a null result still throws NullPointerException here.
    return returnValue!!
}

// For calls that declare no error.
internal inline fun <U : Any> uniffiRustCall(callback: (UniffiRustCallStatusStruct.ByReference) -> U?): U {
    // Any CALL_ERROR becomes InternalException, since no error type is declared.
    return uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler, callback)
}

internal inline fun <U : Any> uniffiRustCall(errorHandler: UniffiRustCallStatusErrorHandler, callback: (UniffiRustCallStatusStruct.ByReference) -> U?): U {
    return uniffiRustCallWithError(errorHandler, callback)
}

// Runs a foreign trait method for the native side and records its outcome in callStatus.
internal inline fun <T> uniffiTraitInterfaceCall(
    callStatus: UniffiRustCallStatusStruct,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
) {
    // Only Exception is caught and written into callStatus; an Error still propagates to the
    // native caller.
    try {
        writeReturn(makeCall())
    } catch (e: kotlin.Exception) {
        callStatus.code = UniffiRustCallStatusStruct.UNIFFI_CALL_UNEXPECTED_ERROR
        callStatus.error_buf = FfiConverterString.lower(e.toString())
    }
}

// As uniffiTraitInterfaceCall, but an exception of type E is lowered as the method's declared error.
internal inline fun <T, reified E : Throwable> uniffiTraitInterfaceCallWithError(
    callStatus: UniffiRustCallStatusStruct,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
    lowerError: (E) -> RustBufferStruct.ByValue,
) {
    try {
        writeReturn(makeCall())
    } catch (e: kotlin.Exception) {
        // E is reified, so this runtime type check works; any other exception is reported as
        // unexpected with its text.
        if (e is E) {
            callStatus.code = UniffiRustCallStatusStruct.UNIFFI_CALL_ERROR
            callStatus.error_buf = lowerError(e)
        } else {
            callStatus.code = UniffiRustCallStatusStruct.UNIFFI_CALL_UNEXPECTED_ERROR
            callStatus.error_buf = FfiConverterString.lower(e.toString())
        }
    }
}
