// Stand-in for Flipper (com.facebook.flipper.core): the desktop debugging client; there is no
// Flipper desktop here, so the client only keeps its plugins.
package com.facebook.flipper.core;

public interface FlipperClient {
    void addPlugin(Object plugin);

    void start();

    void stop();
}
