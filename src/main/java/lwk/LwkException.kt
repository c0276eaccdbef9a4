/*
 * Defines the exceptions that native calls throw when they fail. Each variant carries the fields
 * of one error kind and builds its message from them. The companion ErrorHandler is passed to
 * uniffiRustCallWithError, under the LwkExceptionErrorHandler alias, and turns a failed call's
 * error buffer into one of these variants. Because the class is sealed, a when over LwkException
 * can cover every variant without an else branch.
 */
package lwk

/**
 * The errors of the native library, one variant for each tag that FfiConverterTypeLwkError reads.
 */
sealed class LwkException : kotlin.Exception() {

    class Generic(
        val `msg`: kotlin.String
    ) : LwkException() {
        /**
         * Example: Generic("bad input") gives the message "msg=bad input".
         */
        override val message
            get() = "msg=${ `msg` }"
    }

    class GenericWithSwapId(
        val `msg`: kotlin.String,
        val `swapId`: kotlin.String
    ) : LwkException() {
        override val message
            get() = "msg=${ `msg` }, swapId=${ `swapId` }"
    }

    class PoisonException(
        val `msg`: kotlin.String
    ) : LwkException() {
        override val message
            get() = "msg=${ `msg` }"
    }

    class MagicRoutingHint(
        val `address`: kotlin.String,
        val `amount`: kotlin.ULong,
        val `uri`: kotlin.String
    ) : LwkException() {
        override val message
            get() = "address=${ `address` }, amount=${ `amount` }, uri=${ `uri` }"
    }

    class SwapExpired(
        val `swapId`: kotlin.String,
        val `status`: kotlin.String
    ) : LwkException() {
        override val message
            get() = "swapId=${ `swapId` }, status=${ `status` }"
    }

    /**
     * This variant carries no fields, so its message is the empty string rather than null.
     */
    class NoBoltzUpdate() : LwkException() {
        override val message
            get() = ""
    }

    class ObjectConsumed() : LwkException() {
        override val message
            get() = ""
    }

    class BoltzBackendHttpException(
        val `status`: kotlin.UShort,
        val `error`: kotlin.String?
    ) : LwkException() {
        /**
         * The string template prints a null error as the text null. Example: status 404 with no
         * error gives "status=404, error=null".
         */
        override val message
            get() = "status=${ `status` }, error=${ `error` }"
    }

    class EsploraHttpException(
        val `url`: kotlin.String,
        val `status`: kotlin.UShort,
        val `body`: kotlin.String?
    ) : LwkException() {
        override val message
            get() = "url=${ `url` }, status=${ `status` }, body=${ `body` }"
    }

    class Amp2HttpException(
        val `url`: kotlin.String,
        val `status`: kotlin.UShort,
        val `body`: kotlin.String?
    ) : LwkException() {
        override val message
            get() = "url=${ `url` }, status=${ `status` }, body=${ `body` }"
    }

    // Lifts the error of a failed call as the matching variant.
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler {
        /**
         * The buffer goes whole to FfiConverterTypeLwkError, which picks the variant; this handler
         * adds no checks of its own.
         */
        override fun lift(errorBuf: RustBufferStruct.ByValue): LwkException = FfiConverterTypeLwkError.lift(errorBuf)
    }
}

/**
 * Lets call sites pass the companion object directly as the error-handler argument.
 */
internal typealias LwkExceptionErrorHandler = LwkException.ErrorHandler
