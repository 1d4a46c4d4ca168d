/*
 * Empty final class with no members, holding no state or behavior.
 */
package com.milero.michat.achat.ui.ui;

public final class UiHelper {
}
