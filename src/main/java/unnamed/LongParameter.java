/*
 * Long-valued parameter that accepts a Long as is or parses a decimal String, and returns null for
 * any other input.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzcl;
import com.google.android.gms.internal.measurement.zzcr;

public final class LongParameter
  extends zzcl
{
  public LongParameter(zzcr paramzzcr, String paramString, Long paramLong)
  {
    super(paramzzcr, paramString, paramLong, null);
  }
  
  @Override
  public final Object a(Object paramObject)
  {
    return parseValue(paramObject);
  }
  
  public final Long parseValue(Object paramObject)
  {
    if ((paramObject instanceof Long)) {
      return (Long)paramObject;
    }
    // A String that Long.parseLong rejects, such as "12a" or one beyond the long range, falls
    // through to the null return below.
    if ((paramObject instanceof String)) {
      try
      {
        Long localLong = Long.valueOf(Long.parseLong((String)paramObject));
        return localLong;
      }
      catch (NumberFormatException localNumberFormatException) {}
    }
    String str1 = super.a();
    String str2 = String.valueOf(paramObject);
    new StringBuilder(25 + String.valueOf(str1).length() + String.valueOf(str2).length()).append("Invalid long value for ").append(str1).append(": ").append(str2).toString();
    return null;
  }
}
