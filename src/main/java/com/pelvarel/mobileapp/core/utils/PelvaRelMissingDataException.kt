/*
 * Uses the same message-building scheme as PelvaRelException under its own type, so catch blocks
 * can tell missing-data failures apart from others.
 */
package com.pelvarel.mobileapp.core.utils

class PelvaRelMissingDataException private constructor(message:String): Exception(message) {

    class Builder {
        private var string:String = ""

        fun append(key:String, value:String):Builder {
            return append("$key: $value")
        }

        fun append(value:String):Builder {
            if (string.length > 0) {
                string += "|\n"
            }
            string = "$string$value"
            return this
        }

        /**
         * Each build() makes a new exception from the text so far; the Builder keeps that text, so
         * later appends extend it.
         */
        fun build():PelvaRelMissingDataException {
            return PelvaRelMissingDataException(string)
        }
    }


}
