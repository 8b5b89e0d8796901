/*
 * Empty deprecated class that declares no fields, methods or behaviour.
 */
package com.welsavel.sdk.catalog;

@Deprecated
public class Review {
}
