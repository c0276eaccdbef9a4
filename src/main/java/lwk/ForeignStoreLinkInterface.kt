package lwk

/**
 * The methods of [ForeignStoreLink]: it has none besides those of [Disposable].
 */
public interface ForeignStoreLinkInterface {
    /**
     * The empty companion lets extension functions be declared on the interface itself.
     */
    companion object
}
