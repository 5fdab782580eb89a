// Stand-in for the hosted chat SDK's presence model, which the presence listeners pass on.
package com.quickblox.chat.model;

public class QBPresence {
}
