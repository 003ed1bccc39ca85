package com.dratetor.router.helper;

import com.dratetor.router.utils.Params;

/**
 * The project's sdk.xml settings.
 */
public class ParamsHelper {

    /**
     * sdk.xml's entries, set once install has read them.
     */
    public static Params defaultParams = new Params();

    private ParamsHelper() {
        throw new IllegalStateException();
    }

    /**
     * The entry's value, or null when sdk.xml has no such entry.
     */
    public static String getSdkXmlProperty(Params sdkXmlParams, String key) {
        return sdkXmlParams.getString(key);
    }
}
