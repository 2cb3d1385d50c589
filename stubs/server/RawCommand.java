// Part of the stand-in for the app's backend server (tests and local runs only; not shipped in the app).
package server;

import java.io.IOException;

/**
 * A binary (non-JSON) frame, such as the port-11647 avatar and file exchange sends, registered
 * under the value of its first byte (StubServer.registerRaw). Runs holding the state's lock.
 */
public interface RawCommand {

    /** Returns the reply frame's payload, or null to send no reply. */
    byte[] handle(byte[] body, State state) throws IOException;
}
