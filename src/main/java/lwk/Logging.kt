package lwk

/**
 * Receives the library's log lines; implemented in Kotlin and handed in through [LoggingLink].
 */
public interface Logging {
    /**
     * The level arrives as a plain string, not an enum.
     */
    fun `log`(`level`: kotlin.String, `message`: kotlin.String)

    companion object
}
