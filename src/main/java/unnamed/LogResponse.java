/*
 * Immutable NextRequestParser holding a wait time in milliseconds. equals accepts any
 * NextRequestParser with the same getNextRequestWaitMillis, and hashCode depends only on that
 * value.
 */
package unnamed;

public final class LogResponse extends NextRequestParser {

    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public long getNextRequestWaitMillis() {
        return nextRequestWaitMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof NextRequestParser) {
            NextRequestParser that = (NextRequestParser) o;
            return nextRequestWaitMillis == that.getNextRequestWaitMillis();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the long's high and low halves into an int, as Long.hashCode does, then XORs the
        // result with 1000003; a 5000 ms wait hashes to 1000003 ^ 5000.
        return 1000003 ^ (int) (nextRequestWaitMillis ^ (nextRequestWaitMillis >>> 32));
    }

    @Override
    public String toString() {
        return "LogResponse{nextRequestWaitMillis=" + nextRequestWaitMillis + "}";
    }

}
