/*
 * Encodes any object either into a returned String or into a given Writer.
 */
package app.encoding;

import java.io.Writer;

public interface ObjectWriterEncoder {
    String encodeToString(Object obj);

    void encodeTo(Object obj, Writer out);

}
