/*
 * Callbacks for a component being started, stopped and destroyed.
 */
package unnamed;

public interface Lifecycle {

    void onStart();

    void onStop();

    void onDestroy();
}
