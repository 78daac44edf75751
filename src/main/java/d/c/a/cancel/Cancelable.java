/*
 * Single-method contract for objects whose pending work can be stopped.
 */
package d.c.a.cancel;

public interface Cancelable {
    void cancel();
}
