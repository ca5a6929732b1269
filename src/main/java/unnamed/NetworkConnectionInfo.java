/*
 * Immutable value pairing a network type with a mobile subtype, created only through the nested
 * Builder since the constructor is private. Either field may be null; equals, hashCode and
 * toString all handle null, so an unset builder field yields a valid object whose string shows
 * "null".
 */
package unnamed;

public final class NetworkConnectionInfo extends NetworkConnectionInfoBase {
    public final NetworkType networkType;
    public final MobileSubtype mobileSubtype;

    public final NetworkType getNetworkType() {
        return this.networkType;
    }

    public final MobileSubtype getMobileSubtype() {
        return this.mobileSubtype;
    }

    /**
     * Same reference short-circuits to true; otherwise both fields are compared with null-aware
     * equality, where two nulls count as equal.
     */
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof NetworkConnectionInfoBase) {
            if (this.networkType == null) {
                if (((NetworkConnectionInfo) o).networkType != null) {
                    return false;
                }
            } else if (!this.networkType.equals(((NetworkConnectionInfo) o).networkType)) {
                return false;
            }

            if (this.mobileSubtype == null) {
                if (((NetworkConnectionInfo) o).mobileSubtype != null) {
                    return false;
                }
            } else if (!this.mobileSubtype.equals(((NetworkConnectionInfo) o).mobileSubtype)) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    public final int hashCode() {
        int subtypeHash = 0;
        int networkTypeHash = this.networkType == null ? 0 : this.networkType.hashCode();
        // Mixes fields as (typeHash ^ 1000003) * 1000003 ^ subtypeHash in wrapping int arithmetic;
        // with both fields null this is 1000003 * 1000003 truncated to int, -721379959.
        int result = (networkTypeHash ^ 1000003) * 1000003;
        if (this.mobileSubtype != null) {
            subtypeHash = this.mobileSubtype.hashCode();
        }

        return result ^ subtypeHash;
    }

    public final String toString() {
        // String.valueOf renders a null field as "null" instead of throwing.
        String networkTypeText = String.valueOf(this.networkType);
        String subtypeText = String.valueOf(this.mobileSubtype);
        // Pre-sizes the builder for the fixed text plus both field strings.
        StringBuilder builder = new StringBuilder(networkTypeText.length() + 52 + subtypeText.length());
        builder.append("NetworkConnectionInfo{networkType=").append(networkTypeText).append(", mobileSubtype=").append(subtypeText).append("}");
        return builder.toString();
    }

    private NetworkConnectionInfo(NetworkType networkType, MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    public static final class Builder extends ConnectionInfoBuilderBase {
        public NetworkType networkType;
        public MobileSubtype mobileSubtype;

        /**
         * Setters return the builder for chaining; any field left unset reaches build as null.
         */
        public final ConnectionInfoBuilderBase setNetworkType(NetworkType networkType) {
            this.networkType = networkType;
            return this;
        }

        public final ConnectionInfoBuilderBase setMobileSubtype(MobileSubtype mobileSubtype) {
            this.mobileSubtype = mobileSubtype;
            return this;
        }

        public final NetworkConnectionInfoBase build() {
            return new NetworkConnectionInfo(this.networkType, this.mobileSubtype);
        }
    }
}
