/*
 * Collects written characters into a line buffer; every newline, flush or close empties the
 * buffer, discarding the collected text without passing it anywhere.
 */
package unnamed;

import java.io.Writer;

public class LineBufferWriter extends Writer {
    public StringBuilder buffer;
    public final String tag;

    public LineBufferWriter(String tag) {
        buffer = new StringBuilder(128);
        this.tag = tag;
    }

    public void close() {
        flushLine();
    }

    /**
     * Deletes only when non-empty, so calls on an empty buffer do nothing.
     */
    public final void flushLine() {
        if (buffer.length() > 0) {
            buffer.delete(0, buffer.length());
        }
    }

    public void flush() {
        flushLine();
    }

    public void write(char[] cbuf, int off, int len) {
        for (int i = 0; i < len; i++) {
            char c = cbuf[off + i];
            if (c == '\n')
                flushLine();
            else
                buffer.append(c);
        }
    }
}
