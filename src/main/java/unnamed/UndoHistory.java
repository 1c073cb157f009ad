/*
 * Holds a bounded stack of game-state snapshots: push appends a state and trims the stack to
 * maxStates, and pop returns and removes the newest state, or returns null when empty.
 */
package unnamed;

import java.util.Vector;

public final class UndoHistory {
    // keeps the most recent states, dropping the oldest first
    public int maxStates = 5;
    private Vector states = new Vector();

    public final void push(Vector gameState) {
        states.addElement(gameState);
        // With the default of 5, a sixth push drops the first state.
        while (states.size() > maxStates) {
            states.removeElementAt(0);
        }
    }

    public final Vector pop() {
        if (states.size() < 1) {
            return null;
        }
        Vector ret = (Vector) states.lastElement();
        states.removeElementAt(states.size() - 1);
        return ret;
    }

    public final void clear() {
        this.states.removeAllElements();
    }


}
