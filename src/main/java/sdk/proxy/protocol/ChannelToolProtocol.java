package sdk.proxy.protocol;

/**
 * The channel's own settings, such as adCode, cOfficial and plugins.
 */
public interface ChannelToolProtocol {

    /**
     * The setting's value, or null when the channel has none.
     */
    String get(String key);
}
