/*
 * Empty final class with no fields or methods.
 */
package com.milero.michat.ui;

public final class ConstructorMarker {
}
