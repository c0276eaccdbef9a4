package lwk

/**
 * An asset id, as its hex text.
 */
typealias AssetId = kotlin.String
