/*
 * Three-way classification of a filter: header, size, or undefined.
 */
package com.pelvarel.mobileapp.webservice.models

enum class FilterType {
    HEADER,
    SIZE,
    UNDEFINED
}
