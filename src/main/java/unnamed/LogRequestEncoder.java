/*
 * Encodes a d90 by writing the value of its a() under the field name logRequest in the given xw1
 * context.
 */
package unnamed;

import java.io.IOException;

public final class LogRequestEncoder implements ww1 {
    @Override
    public void a(Object object, Object encoderContext) throws vw1, IOException {
        d90 logRequest = (d90) object;
        ((xw1) encoderContext).a("logRequest", logRequest.a());
    }
}
