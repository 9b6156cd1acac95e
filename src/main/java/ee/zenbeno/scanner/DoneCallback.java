/*
 * Abstract class whose single member, the abstract Done method, each subclass must implement.
 */
package ee.zenbeno.scanner;

public abstract class DoneCallback {

    public abstract void Done();
}
