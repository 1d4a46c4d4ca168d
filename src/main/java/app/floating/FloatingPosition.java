/*
 * Mutable x/y pair, shared by reference, that remembers a view's margins.
 */
package app.floating;

public class FloatingPosition {
    public float x;
    public float y;

    public FloatingPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

}
