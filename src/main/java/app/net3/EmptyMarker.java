/*
 * Final class with no fields, methods or behaviour of its own.
 */
package app.net3;

public final class EmptyMarker {}
