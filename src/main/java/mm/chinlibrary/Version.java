/*
 * Exposes an integer version code; AndroidVersion always returns 1.
 */
package mm.chinlibrary;

public interface Version {
    int getCode();
}
