// Name of kotlin-stdlib's InputStream.copyTo that the gallery callbacks call.
package streams

import java.io.InputStream
import java.io.OutputStream

fun InputStream.toFile(out: OutputStream): Long = copyTo(out)
