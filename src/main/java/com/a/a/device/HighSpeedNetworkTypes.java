package com.a.a.device;

/**
 * <code>HighSpeedNetworkTypes</code>
 * 
 *         <p>
 *         HighSpeedNetworkTypes
 *         </p>
 */
public final class HighSpeedNetworkTypes {
    /**
     * High speed network 10
     */
    private static final int NETWORK_TYPE_HSPA = 10;

    /**
     * High speed network 8
     */
    private static final int NETWORK_TYPE_HSDPA = 8;

    /**
     * High speed network 9
     */
    private static final int NETWORK_TYPE_HSUPA = 9;

    /**
     * 实例
     */
    private static HighSpeedNetworkTypes instance = new HighSpeedNetworkTypes();

    /**
     * get a instance of HighSpeedNetworkTypes.
     * @return a instance of HighSpeedNetworkTypes
     */
    public static HighSpeedNetworkTypes getInstance() {
        // The instance holds no state; the lookup method is static.
        return instance;
    }

    /**
     * 
     * @param typeCode type code
     * @return High Speed Type Name
     */
    public static String getHighSpeedTypeName(int typeCode) {
        String typeName;
        switch (typeCode) {
        case NETWORK_TYPE_HSDPA:
            typeName = "HSDPA";
            break;
        case NETWORK_TYPE_HSPA:
            typeName = "HSPA";
            break;
        case NETWORK_TYPE_HSUPA:
            typeName = "HSUPA";
            break;
        default:
            // Newer network codes, such as LTE, also land here.
            typeName = "UNKNOWN";
            break;
        }

        return typeName;
    }
}
