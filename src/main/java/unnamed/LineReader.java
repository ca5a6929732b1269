package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/* Reads data from an InputStream */
public class LineReader implements Closeable {
    // Source stream
    public final InputStream input;
    // Reference to buffer
    public byte[] buffer;
    // Current buffer position
    public int position;
    // End of the valid data in the buffer
    public int limit;
    // Encoding used for reading
    public final Charset charset;

    public LineReader(InputStream in, Charset charset) {
        // Default buffer size is 8192 bytes.
        this(in, 8192, charset);
    }

    // Primary constructor
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }

        if (capacity <= 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }

        // Only the single charset US-ASCII is accepted.
        if (!(charset.equals(StandardCharsets.US_ASCII))) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        input = in;
        this.charset = charset;
        buffer = new byte[capacity];
    }

    // Closes stream and releases memory resources
    @Override
    public void close() throws IOException {
        // A null buffer marks the reader closed, so a second close does nothing. Locking on input
        // serializes close with readLine.
        synchronized (input) {
            if (buffer != null) {
                buffer = null;
                input.close();
            }
        }
    }

    // Read data from the stream
    public final void fill() throws IOException {
        // Reading data into the buffer
        int result = input.read(buffer, 0, buffer.length);
        // End of stream surfaces as EOFException, never as a -1 limit from this method.
        if (result == -1) {
            // End of stream has been reached
            throw new EOFException();
        }
        position = 0;
        limit = result;
    }

    // Checking if we have reached the end of the stream
    public boolean isEndOfStream() {
        // This is true only after a line spanning fills hit the end of the stream, because limit
        // is set to -1 just before that fill.
        return limit == -1;
    }

    // Reading one line from the stream
    public String readLine() throws IOException {
        synchronized (input) {
            // A buffer containing encoded characters
            byte[] buffer = this.buffer;

            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }

            // Refill when the buffer is exhausted
            if (position >= limit) {
                fill();
            }

            // Search for line end
            for (int i = position; i != limit; ++i) {
                if (buffer[i] == '\n') {
                    // The position check keeps the lookback for \r inside the current line.
                    int lineEnd;

                    // Skip the carriage return if present
                    if (i != position && buffer[i - 1] == '\r') {
                        lineEnd = i - 1;
                    } else {
                        lineEnd = i;
                    }

                    // An unsupported charset name here propagates as an IOException.
                    String line = new String(buffer, position, lineEnd - position, charset.name());
                    position = i + 1;
                    return line;
                }
            }

            // Collects a line that spans several buffer fills
            ByteArrayOutputStream out = new ByteArrayOutputStream(limit - position + 80) {
                // Generating a string for the desired encoding
                @Override
                public String toString() {
                    // Stripping a trailing \r here also catches a \r\n pair split across two
                    // fills.
                    int length;

                    // Skip the carriage return if present
                    if (count > 0 && buf[count - 1] == '\r') {
                        length = count - 1;
                    } else {
                        length = count;
                    }

                    try {
                        return new String(buf, 0, length, LineReader.this.charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            // Reaching here means no newline remained in the buffer; each pass appends the whole
            // unread tail.
            loop:
            while (true) {
                // Write the contents of the buffer to the array
                out.write(buffer, position, limit - position);

                // Mark the buffer as unused
                limit = -1;

                // Re-filling the buffer
                fill();

                // Looking for a "\n" character in the buffer
                for (int i = position; i != limit; ++i) {
                    if (buffer[i] == '\n') {
                        // A newline at the start of a fill adds no bytes.
                        if (i != position) {
                            out.write(buffer, position, i - position);
                        }
                        position = i + 1;
                        break loop;
                    }
                }
            }

            return out.toString();
        }
    }
}
