package sdk.proxy.protocol;

public interface StringToolProtocol {

    /**
     * True for null and "".
     */
    boolean isEmpty(String value);
}
