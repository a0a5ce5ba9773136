/*
 * Callback interface for receiving configuration value events through onConfigEvent.
 */
package unnamed;

import java.util.EventListener;

public interface ChangeListener extends EventListener {


    public void onConfigEvent(ValueEvent evt);

}
