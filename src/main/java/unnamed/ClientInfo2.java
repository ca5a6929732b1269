/*
 * Immutable value type that pairs a client type with Android client details. Because the
 * constructor is private, instances come only from the nested Builder. equals and hashCode both
 * use exactly these two fields, and either field may be null.
 */
package unnamed;

public final class ClientInfo2
  extends ClientInfoBase
{
  public final ClientInfoBase.ClientType clientType;
  public final AndroidClientInfo androidClientInfo;
  
  private ClientInfo2(ClientInfoBase.ClientType paramClientType, AndroidClientInfo paramAndroidClientInfo)
  {
    this.clientType = paramClientType;
    this.androidClientInfo = paramAndroidClientInfo;
  }
  
  public AndroidClientInfo getAndroidClientInfo()
  {
    return this.androidClientInfo;
  }
  
  public ClientInfoBase.ClientType getClientType()
  {
    return this.clientType;
  }
  
  @Override
  public boolean equals(Object paramObject)
  {
    if (paramObject == this) {
      return true;
    }
    if ((paramObject instanceof ClientInfoBase))
    {
      ClientInfoBase.ClientType localClientType = this.clientType;
      // Null-safe comparison: two null client types count as equal, otherwise ClientType.equals
      // decides, and the Android info is then compared the same way.
      if (localClientType == null ? ((ClientInfo2)paramObject).clientType == null : localClientType.equals(((ClientInfo2)paramObject).clientType))
      {
        AndroidClientInfo localAndroidClientInfo = this.androidClientInfo;
        if (localAndroidClientInfo == null ? ((ClientInfo2)paramObject).androidClientInfo == null : localAndroidClientInfo.equals(((ClientInfo2)paramObject).androidClientInfo)) {
          return true;
        }
      }
      return false;
    }
    return false;
  }
  
  @Override
  public int hashCode()
  {
    ClientInfoBase.ClientType localClientType = this.clientType;
    // The first field's hash (0 when null) is XORed with 0xF4243, which is 1000003, and multiplied
    // by 1000003. The result is then XORed with the second field's hash, so swapping the two
    // values generally changes the result.
    int i = ((localClientType == null ? 0 : localClientType.hashCode()) ^ 0xF4243) * 1000003;
    AndroidClientInfo localAndroidClientInfo = this.androidClientInfo;
    return i ^ (localAndroidClientInfo == null ? 0 : localAndroidClientInfo.hashCode());
  }
  
  @Override
  public String toString()
  {
    return "ClientInfo{clientType=" + this.clientType + ", androidClientInfo=" + this.androidClientInfo + "}";
  }
  
  /**
   * Mutable builder whose fields stay null until set. build can be called repeatedly, and each
   * call makes a new instance from the current values.
   */
  public static final class Builder
    extends ClientInfoBase.ClientInfoBuilder
  {
    public ClientInfoBase.ClientType clientType;
    public AndroidClientInfo androidClientInfo;
    
    @Override
    public ClientInfoBase.ClientInfoBuilder setClientType(ClientInfoBase.ClientType paramClientType)
    {
      this.clientType = paramClientType;
      return this;
    }
    
    @Override
    public ClientInfoBase.ClientInfoBuilder setAndroidClientInfo(AndroidClientInfo paramAndroidClientInfo)
    {
      this.androidClientInfo = paramAndroidClientInfo;
      return this;
    }
    
    @Override
    public ClientInfoBase build()
    {
      return new ClientInfo2(this.clientType, this.androidClientInfo);
    }
  }
}
