// Stand-in for a MultiScreen client: the TV application at the other end of the channel.
package com.samsung.multiscreen;

public class Client {
}
