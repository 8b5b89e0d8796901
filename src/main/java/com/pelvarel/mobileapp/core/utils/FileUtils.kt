/*
 * Reads a whole text source into one string: a file under src/test/assets relative to the working
 * directory, an open stream, or a classpath resource.
 */
package com.pelvarel.mobileapp.core.utils

import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.Scanner

object FileUtils {

    /**
     * A missing file throws FileNotFoundException; use closes the stream after reading.
     */
    fun readJSONFromAssetsFolder(filename: String): String {
        var path = "src/test/assets/" + filename

        val fis = FileInputStream(File(path))
        return fis.use { readJSONFromRawFolder(it) }
    }

    fun readJSONFromRawFolder(rawFilePath: InputStream): String {
        // "\\A" matches only at input start, so next() returns the entire stream; an empty stream
        // yields "".
        var scanner = Scanner(rawFilePath).useDelimiter("\\A")
        return if (scanner != null && scanner!!.hasNext()) {
            scanner!!.next()
        } else {
            ""
        }
    }


    fun readJSONFromRawFolder(rawFilePath: String): String {
        var scanner: Scanner? = null

        // A missing resource gives null, and the method returns "" without reading.
        var fis = this::class.java.classLoader?.getResourceAsStream(rawFilePath)
        if (fis != null) {
            scanner = Scanner(fis).useDelimiter("\\A")
        }

        return fis.use {
            if (scanner != null && scanner!!.hasNext()) {
                scanner!!.next()
            } else {
                ""
            }
        }
    }
}
