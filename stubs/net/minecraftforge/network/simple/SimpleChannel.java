// Stands in for Forge's SimpleChannel and for the game's server behind it: each message sent to the
// server is kept and printed, one line each.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.List;

public class SimpleChannel {
    public final List<Object> sent = new ArrayList<>();

    public <M> void sendToServer(M message) {
        this.sent.add(message);
        System.out.println(message);
    }
}
