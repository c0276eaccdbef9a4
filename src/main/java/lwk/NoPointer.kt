package lwk

/**
 * Passed to an object's constructor to make an instance with no native object behind it.
 */
object NoPointer
